/*
 * Sends periodic heartbeats for the logged-in account. start builds a DataUpModel from the static
 * UpDataModel fields and sends at once, and each send schedules the next one on a main-thread
 * handler after interval_time. Request parameters are collected by reflection from public
 * DataUpModel fields that carry the request-param annotation. In onHeartBeat, session code -101
 * stops the beat, signs out through GSCPubCommon and notifies the game's account listener, while
 * event entries open anti-addiction pages. The model field is the shared state: stop sets it to
 * null, and replies that belong to an earlier model are ignored.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.RequestParamsField;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.model.HeartBeatModule;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.utils.LogUtils2;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 心跳: 登录后按间隔上报, 打开服务端下发的防沉迷提示, 会话失效时通知游戏
 */
public class HeartBeat extends NetworkPresenter {

    private static HeartBeat instance;

    public static HeartBeat getInstance() {
        if (instance == null) {
            instance = new HeartBeat();
        }
        return instance;
    }

    public Activity activity;
    /**
     * 本次登录的心跳参数, 未在心跳时为 null
     */
    public DataUpModel model;
    /**
     * Bound to the main looper, so the beat Runnable, and the navigation that its replies trigger,
     * start from the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable beat = new Runnable() {
        @Override
        public void run() {
            send();
        }
    };

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getPreferredLoginHosts();
    }

    public void start(Activity activity) {
        // 登录流程和游戏都会在登录后调用, 同一账号只开始一次
        if (model != null && TextUtils.equals(model.uid, UpDataModel.userId)) {
            return;
        }
        // Stopping first cancels any beat still queued for a previous account, so only one loop
        // runs.
        stop();
        this.activity = activity;
        model = new DataUpModel(null);
        model.merchant_id = UpDataModel.merchantId;
        model.server_id = UpDataModel.serverId;
        model.app_id = UpDataModel.appId;
        model.appkey = UpDataModel.appKey;
        model.uid = UpDataModel.userId;
        // A new login uuid marks this session, and each send then adds a request id, a report time
        // and a counter increment.
        model.newLogin_uuid();
        // The server interval is in seconds and is converted to milliseconds, so 60 becomes 60000.
        // A zero or negative value keeps the model's own default interval.
        if (CdnSwitchConfig.getInstance().getHeartbeats() > 0) {
            model.interval_time = CdnSwitchConfig.getInstance().getHeartbeats() * 1000L;
        }
        send();
    }

    public void stop() {
        handler.removeCallbacks(beat);
        model = null;
    }

    public final void send() {
        // The model is captured so the reply check can tell whether it is still current. send
        // needs a non-null model, so calling it after stop fails at the next line.
        final DataUpModel current = model;
        current.newRequest_uuid();
        current.newReport_time();
        current.clientCountIncrease();
        Map<String, Object> params = new HashMap<>();
        // getFields returns only public fields. Each annotated field is sent under its Java field
        // name with its raw value, and a field that cannot be read is skipped.
        for (Field field : DataUpModel.class.getFields()) {
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                try {
                    params.put(field.getName(), field.get(current));
                } catch (IllegalAccessException e) {
                }
            }
        }
        requestData(params, ApiEndpoints.heartbeatPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                // 停止或换号后到达的回复不再处理
                if (current != model) {
                    return;
                }
                try {
                    onHeartBeat(new Gson().fromJson(data, HeartBeatModule.class));
                } catch (Throwable e) {
                    LogUtils2.logError("heartbeat", e);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
            }
        });
        // The next beat is scheduled as soon as the request is issued, not when the reply arrives,
        // so beats keep their interval whether or not replies come back.
        handler.postDelayed(beat, current.interval_time);
    }

    public final void onHeartBeat(HeartBeatModule module) {
        // The code is compared as text with "-101".
        if (TextUtils.equals(String.valueOf(GSCPubCommon.CODE_SESSION_INVALID), module.code)) {
            stop();
            GSCPubCommon.getInstance().signOut();
            if (GSCPubCommon.getInstance().accountListener != null) {
                GSCPubCommon.getInstance().accountListener.onAccountInvalid();
            }
            return;
        }
        if (module.data == null || module.data.event_list == null) {
            return;
        }
        // tour_mark 1 marks a tourist account, and each event then opens the tourist page instead
        // of the minor page.
        boolean tourist = module.data.user_info != null && module.data.user_info.tour_mark == 1;
        // One page is opened for each event, in list order.
        for (EventModel event : module.data.event_list) {
            Postcard postcard = Router.getInstance()
                    .build(tourist ? "/gsc_tourist_anti_library/TouristAntiActivity" : "/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", event.message)
                    .withString("anti_type", "anti_heart")
                    .withParcelable("model", GSCPubCommon.getInstance().userInfo);
            // The event object itself goes into the extras as a Serializable.
            postcard.getExtras().putSerializable("heart_event", event);
            postcard.navigation(activity);
        }
    }
}
