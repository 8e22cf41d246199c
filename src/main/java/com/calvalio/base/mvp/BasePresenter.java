package com.calvalio.base.mvp;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 基类Presenter 用于控制Activity和Fragment的逻辑功能
 */
public class BasePresenter<V extends BaseView> {

    public V view;

    public void setView(V view) {
        this.view = view;
    }

    public void attachView(V view) {setView(view);}

    public V getView() {
        return this.view;
    }

    /**
     * Responses can arrive after detachView. Check isViewAttached before using view.
     */
    public boolean isViewDetached(){return this.view == null;}

    public boolean isViewAttached(){return this.view != null;}

    public void detachView(){this.view = null;}

    /**
     * 记录上报
     */
    public void reportLog(String reporting, String pageName, String result, String uid, String code, String message) {
        // Reporting is best-effort. Any exception, including a failed router lookup or cast, is
        // dropped silently.
        try {
            Map<String, String> logData = new HashMap<>();
            logData.put("pageName", pageName);
            logData.put("result", result);
            logData.put("uid", uid);
            logData.put("code", code);
            logData.put("message", message);
            // Common fields are written after the five named keys, so a common field with the same
            // key overwrites them; a common field not set yet (null) leaves them as they are.
            Map<String, Object> map = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    logData.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(reporting, logData);
        } catch (Exception e) {
        }
    }
}
