/*
 * Drives Apple sign-in for an AppleLoginView in two steps: requestAppleConfig fetches the client
 * ids and redirect address, and loginWithIdToken sends Apple's id_token to the backend login. Each
 * step shows loading, calls its API object and parses the string reply with Gson. It then picks a
 * success or error view callback by whether code equals "0", and hideLoading runs from onComplete.
 * Successful config replies are saved in ConfigCache, and loadCachedConfig replays them when a
 * later config request fails.
 */
package com.calvalio.apple.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.LogUtils2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * apple_login presenter
 */
public class AppleLoginPresenter extends BasePresenter<AppleLoginView> {

    public AppleConfigApi appleConfigApi;
    public AppleLoginApi appleLoginApi;

    public AppleLoginPresenter(){
        appleConfigApi=new AppleConfigApi();
        appleLoginApi=new AppleLoginApi();
    }

    /**
     * 获取apple配置参数
     */
    public void requestAppleConfig() {
        if (isViewDetached()) return;
        getView().showLoading();
        Map<String, Object> map = buildConfigParams();
        appleConfigApi.request(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    AppleConfigResModel appleConfigResModel = new Gson().fromJson(response, AppleConfigResModel.class);
                    if(TextUtils.equals("0",appleConfigResModel.code)){
                        // The raw JSON is cached only on code "0", so this path stores successful
                        // configurations alone.
                        ConfigCache.getInstance().saveConfig(response);
                        if(isViewAttached())getView().onConfigSuccess(appleConfigResModel);
                    }else {
                        // A server-side error stays hidden when a usable cached configuration
                        // exists: the view gets onConfigSuccess with the cached model and no
                        // error.
                        if(loadCachedConfig())return;
                        appleConfigResModel.custom_message = ErrorMessages.getErrorMessage(appleConfigResModel.server_message, appleConfigResModel.message, appleConfigResModel.code);
                        if(isViewAttached())getView().onConfigError(appleConfigResModel);
                    }
                }catch (Throwable e){
                    // Any Throwable while parsing or handling, such as a reply Gson cannot map, is
                    // logged. It becomes code -11 unless the cache can answer.
                    LogUtils2.logError("apple_login",e);
                    if(loadCachedConfig())return;
                    AppleConfigResModel model = new AppleConfigResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if(isViewAttached())getView().onConfigError(model);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Transport failures, and the -10001 non-JSON case, also try the cache before the
                // error reaches the view.
                if(loadCachedConfig())return;
               AppleConfigResModel model = new AppleConfigResModel();
                model.custom_message= errorMessage;
                model.code=String.valueOf(errorCode);
                if(isViewAttached())getView().onConfigError(model);
            }

            @Override
            public void onComplete() {
                // Still runs after the cache path returns early, because the API calls onComplete
                // itself after onSuccess or onFailure.
                if(isViewAttached())getView().hideLoading();
            }
        });
    }

    public final Map<String, Object> buildConfigParams() {
        final Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        return map;
    }

    /**
     * 使用缓存的配置,成功时返回true
     */
    public final boolean loadCachedConfig() {
        // Returns true only when a cached string exists, parses, and has code "0"; an empty cache
        // or any other code gives false. Any Throwable from reading, parsing or the view call is
        // swallowed and also gives false, so callers go on to report their error.
        try {
            final String cached = ConfigCache.getInstance().getConfig();
            if (!TextUtils.isEmpty(cached)) {
                final AppleConfigResModel appleConfigModel = new Gson().fromJson(cached, AppleConfigResModel.class);
                if (TextUtils.equals("0", appleConfigModel.code)) {
                    getView().onConfigSuccess(appleConfigModel);
                    return true;
                }
            }
        } catch (Throwable e) {

        }
        return false;
    }


    /**
     * apple授权通过后,拿着id_token,调用后台登录接口
     * @param idToken id_token
     */
    public void loginWithIdToken(String idToken) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> map = buildAppleLoginParams(idToken);
        appleLoginApi.request(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    if (TextUtils.equals("0",userInfoModel.code)) {
                        // Checked only while the view is attached. When isKickedOut returns true,
                        // the reply is dropped: the user is not saved and the view gets no
                        // callback.
                        if (isViewAttached() && LogUtils2.isKickedOut(userInfoModel, context)) return;
                        // Only a user with both uid and access_key is stored. login_type is set to
                        // "3" before clone() is called, and saveUser also gets "3" as its type
                        // argument.
                        if (isUserValid(userInfoModel)) {
                            userInfoModel.login_type = "3";
                            UserInfoDao.getInstance(context).saveUser(userInfoModel.uid, "3", userInfoModel.clone());
                        }
                        // Success is reported even when isUserValid failed and nothing was saved.
                        if(isViewAttached())getView().onLoginSuccess(userInfoModel);
                    }else {
                        userInfoModel.custom_message = ErrorMessages.getErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if(isViewAttached())getView().onLoginError(userInfoModel);
                    }
                } catch (Throwable e){
                    LogUtils2.logError("apple_login",e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if(isViewAttached())getView().onLoginError(model);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message=errorMessage;
                model.code=String.valueOf(errorCode);
                if(isViewAttached())getView().onLoginError(model);
            }

            @Override
            public void onComplete() {
                if(isViewAttached())getView().hideLoading();
            }
        });
    }

    /**
     * apple登录接口入参
     */
    public final Map<String, Object> buildAppleLoginParams(String idToken){
        // The fixed fields version "3" and apple_type "2" are sent with the id_token unchanged; a
        // null token is put in as null.
        final Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        map.put("apple_type","2");

        map.put("id_token",idToken);

        return map;
    }


    public final boolean isUserValid(UserInfoModel model){
        // Example: uid "42" with an empty access_key gives false, so loginWithIdToken skips
        // saving.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }
}
