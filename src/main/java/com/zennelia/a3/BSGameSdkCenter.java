/*
 * Connects a Unity game to a game SDK reached through GSCPubCommon. Unity calls the static
 * methods, each call is passed on to the SDK, and each SDK listener result goes back through
 * BSGameSdkCallBack.callback as an event name, a code and a payload. Calls should start with init,
 * which stores credentials and a SharedPreferences handle on the lazily created singleton and then
 * runs initSDK once on the main thread. A successful login caches the session in the User object
 * and in preferences, sets the static login state and starts the SDK's heart; logout stops the
 * heart, and logout, account protection and register clear those preferences. Debug toasts go
 * through a handler bound to the main looper.
 */
package com.zennelia.a3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.bsgamesdk.android.utils.LogUtils;
import com.calvalio.pub.ExitListener;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BSGameSdkCenter

{



	/**
	 * OK is the only message code mHandler acts on; showToast and makeToast tag their messages
	 * with it, and messages with any other code are ignored.
	 */
	public static final int OK = 1;
	public static String TAG = "[sdk] "
			+ BSGameSdkCenter.class.getSimpleName();
	public static String temp = "temp_sdfsdfsdf" ;

	private static BSGameSdkCenter sharedInstance = null;

	/**
	 * Lazily creates the shared instance on first call and installs its toast handler. Later calls
	 * return the same object. The handler is bound to the main looper, so the first call may come
	 * from any thread.
	 */
	public static BSGameSdkCenter Instance() {
		if (sharedInstance == null) {
			sharedInstance = new BSGameSdkCenter();
			sharedInstance.initHandler();
		}

		return sharedInstance;
	}

	/**
	 * Stays null until Instance() runs initHandler, and init replaces it; because it is bound to
	 * the main looper, toasts sent from any thread are shown on the UI thread.
	 */
	private Handler mHandler = null;

	private void initHandler() {
		// The handler casts msg.obj to String and shows it as a short toast on the activity Unity
		// currently holds.
		mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == OK) {
					toast(UnityPlayer.currentActivity, (String) msg.obj,
							Toast.LENGTH_SHORT);
				}
			}
		};
	}

	public static final String WXAppId = "YOUR_WX_APP_ID";

	/**
	 * Every SDK call made through the singleton goes through this field.
	 */
	private GSCPubCommon gameSdk = GSCPubCommon.getInstance();

	/**
	 * Holds the session copied from the last successful login and read by getUserInfo; its fields
	 * stay null until then.
	 */
	User user = new User();

	/**
	 * Only init assigns this, yet the login, logout, register and account-protect success handlers
	 * dereference it, so init must run before any of them.
	 */
	private SharedPreferences preferences;

	/**
	 * When false, showToast drops every message.
	 */
	private boolean debug = false;
	/**
	 * These four values are stored by init and read only by initSDK, which hands them to the SDK
	 * init call.
	 */
	private String merchant_id;
	private String app_id;
	private String server_id;
	private String app_key;

	/**
	 * Registers a listener that runs exit() when the SDK reports the account invalid; both init
	 * outcomes call this, so the listener is installed even when init fails.
	 */
	public static void accountCallBack() {
		GSCPubCommon.getInstance().setAccountListener(
				new AccountCallBackListener() {
					/**
					 * 账号失效回调
					 */
					@Override
					public void onAccountInvalid() {
						exit();
					}
				});
	}
	/**
	 * The flag is set before the SDK init call rather than in its callback, so any later initSDK
	 * returns at once, even after an init that reported failure.
	 */
	static boolean  sdkInited = false;
	/**
	 * Reads the credentials from the singleton, so init must have filled them in first; init makes
	 * sure this runs on the main thread.
	 */
	public static void initSDK(){

		if(sdkInited) return;

		sdkInited = true;
		InitCallbackListener initCallbackListener = new InitCallbackListener() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "initialize onSuccess");
				accountCallBack();
				BSGameSdkCallBack.callback("Init", 10010,
						"init gamesdk success");
			}

			@Override
			public void onFailed() {
				Log.d(TAG, "initialize onFailed");
				accountCallBack();
				// SDK 初始化失败
				BSGameSdkCallBack.callback("Init", 10012,
						"init gamesdk failed");
			}
		};

		// This exit path finishes the current Unity activity and ends the process with status 0,
		// without reporting to Unity; exit() instead sends an "Exit" callback and finishes the
		// UnityActivity instance.
		ExitListener exitLister = new ExitListener() {
			@Override
			public void onExit() {
				UnityPlayer.currentActivity.finish();
				System.exit(0);
			}
		};

		GSCPubCommon.getInstance().init(UnityPlayer.currentActivity,
				Instance().merchant_id, Instance().app_id,
				Instance().server_id, Instance().app_key, initCallbackListener,
				exitLister);

	}
	
	
	/**
	 * Entry point called from Unity: stores the settings on the singleton first, because initSDK
	 * reads them, then starts the SDK init.
	 */
	public static void init(boolean debug, String merchant_id,
			String app_id, String server_id, String app_key) {

		final BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();
		// The private "demouser" preference file keeps the username, uid and nickname of the
		// logged-in account.
		sharedInstance.preferences = UnityPlayer.currentActivity
				.getSharedPreferences("demouser", UnityPlayer.currentActivity.MODE_PRIVATE);
		
		sharedInstance.merchant_id = merchant_id;
		sharedInstance.app_id = app_id;
		sharedInstance.server_id = server_id;
		sharedInstance.app_key = app_key;
		sharedInstance.debug = debug;
		// Replaces the handler made by Instance() with a new one, bound to the main looper like it.
		Instance().initHandler();
		// myLooper() is null on a thread that never prepared a looper, so such threads take the
		// posting branch, as do threads with a looper other than the main one.
		if (Looper.myLooper() != null
				&& Looper.myLooper().equals(Looper.getMainLooper())) {

			Log.d(TAG, "call gamesdk init in main looper");
			initSDK();

		} else {
			Log.d(TAG, "call gamesdk init in background looper");
			// Posting defers initSDK to the main thread, so init returns before the SDK init
			// starts; the result arrives later as an "Init" callback with 10010 on success or
			// 10012 on failure.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					initSDK();
				}
			});
		}

	}

	/**
	 * Returns the SDK's channel id for the activity Unity currently holds.
	 */
	public static String channel() {
		return GSCPubCommon.getInstance().getChannelId(UnityPlayer.currentActivity);
	}

	/**
	 * Asks the SDK to run its exit flow; Unity receives "Exit" and the activity finishes only when
	 * the SDK calls onExit.
	 */
	public static void exit() {
		LogUtils.d("BSGameSdkCenter: exit");

		BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();
		if (sharedInstance != null) {
			GSCPubCommon gameSdk = sharedInstance.gameSdk;
			if (gameSdk != null) {
				gameSdk.exit(new ExitCallbackListener() {

					@Override
					public void onExit() {
						BSGameSdkCallBack.callback("Exit", 10010,
								"user exit game");
	
						UnityActivity.Instance().finish();
					}
				});
			}
		}

	}

	/**
	 * Values for mBLSdkLoginState: login sets LoginLoading, then OnLine or OffLine from its
	 * callbacks; logout and onLogoutSuccess set OffLine.
	 */
	public class BLSdkState{
        public static final int OffLine = 0 ;
        public static final int LoginLoading = 2 ;
        public static final int LogoutLoading = 8 ;
        public static final int OnLine = 4 ;
	}

	/**
	 * Starts at OffLine (0). Login callbacks write it on the UI thread, while logout writes it on
	 * the caller's thread.
	 */
	static int mBLSdkLoginState = 0;
	/**
	 * Sets LoginLoading before the SDK call, and each outcome moves to the UI thread with
	 * runOnUiThread before it changes state or reports to Unity. If the SDK call itself throws,
	 * the exception is only logged and the state stays LoginLoading.
	 */
	public static  void login() {
		Log.d(TAG, "BSGameSdkCenter: login");
		
		mBLSdkLoginState = BLSdkState.LoginLoading;
		
		BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();

		try {
			sharedInstance.gameSdk.login(new CallbackListener() {
				@Override
				public void onSuccess(final Bundle bundle) {

					UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							mBLSdkLoginState = BLSdkState.OnLine;
							// 登录成功,通过bundle获取相关信息
							Log.d(TAG, "login.onSuccess");
							String uid = bundle.getString("uid");
							String username = bundle.getString("username");
							String access_token = bundle.getString("access_token");
							String expire_times = bundle.getString("expire_times");
							String refresh_token = bundle.getString("refresh_token");
							String nickname = bundle.getString("nickname");

							// Defaulting a missing nickname to "" means both the stored preference
							// and the JSON sent to Unity always hold a nickname string.
							if (nickname == null) {
								nickname = "";
							}

							// 记录游戏玩家的信息,
							JSONObject json = new JSONObject();
							try {
								json.put("uid", uid);
								json.put("username", username);
								json.put("access_token", access_token);
								json.put("expire_times", expire_times);
								json.put("refresh_token", refresh_token);
								json.put("nickname", nickname);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							
							BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance(); 
							// The preference file is cleared first so that no keys from an earlier
							// account remain; each of the three puts then commits on its own and
							// synchronously.
							sharedInstance.preferences.edit().clear().commit();
							sharedInstance.preferences.edit().putString("username", username)
							.commit();
							sharedInstance.preferences.edit().putString("uid", uid).commit();
							sharedInstance.preferences.edit().putString("nickname", nickname)
									.commit();
								

								// The cached user is filled in before the Login callback is sent,
								// so user data is already in place when Unity receives it.
								Instance().user.userID = uid;
								Instance().user.userName = username;
								Instance().user.nickname = nickname;
								Instance().user.access_token = access_token;
								Instance().user.expire_times = expire_times;
								Instance().user.refresh_token = refresh_token;

								BSGameSdkCallBack.callback("Login", 10010,
										json.toString());

								// The heart starts only after a successful login; DataCollectStop
								// stops it on logout.
								Instance().gameSdk
										.startHeart(UnityPlayer.currentActivity);
						}
					});
				}

				@Override
				public void onFailed(final BSGameSdkError error) {
					UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Failure and error both return the state to OffLine and pass the
							// SDK's code and message straight through as the Login result.
							mBLSdkLoginState = BLSdkState.OffLine;
							
							// 登录失败
							BSGameSdkCallBack.callback("Login",
									error.getErrorCode(),
									error.getErrorMessage());
							Log.d(TAG,"login.onFailed\nErrorCode : "
											+ error.getErrorCode()
											+ "\nErrorMessage : "
											+ error.getErrorMessage());
						}
					});

				}

				@Override
				public void onError(final BSGameSdkError error) {
					UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							mBLSdkLoginState = BLSdkState.OffLine;
							
							// 登录出错
							BSGameSdkCallBack.callback("Login",
									error.getErrorCode(),
									error.getErrorMessage());
							Log.d(TAG,"login.onError: "
									+ error.getErrorCode()
									+ "\nErrorMessage : "
									+ error.getErrorMessage());
						}
					});

				}
			});
		} catch (Exception e) {
			Log.e(TAG, "login error: " + e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * @return 当前登录状态
	 */
	public static int BLSdkLoginState(){
		// The value is one of the BLSdkState constants and is set only by login, logout and
		// onLogoutSuccess.
		return mBLSdkLoginState;
	}

	/**
	 * Unlike login, these results are not moved to the UI thread. Success reports 10010 with a
	 * boolean payload, which is false when the bundle has no "logined" entry.
	 */
	public static void checkLogin() {

		final BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();
		sharedInstance.gameSdk.isLogin(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				Log.d(TAG, "onSuccess");
				boolean isLogined = bundle.getBoolean("logined", false);
				
				BSGameSdkCallBack.callback("IsLogin",
						10010, isLogined);

			}

			@Override
			public void onFailed(BSGameSdkError bsGameSdkError) {

				BSGameSdkCallBack.callback("IsLogin",
						bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());

				Log.d(TAG,"onFailed\nErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : "
								+ bsGameSdkError.getErrorMessage());
			}

			@Override
			public void onError(BSGameSdkError bsGameSdkError) {
				BSGameSdkCallBack.callback("IsLogin",
						bsGameSdkError.getErrorCode(), bsGameSdkError.getErrorMessage());
				
				Log.d(TAG,"onError\nErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : "
								+ bsGameSdkError.getErrorMessage());
			}
		});
	}

	/**
	 * Follows the checkLogin pattern: success reports 10010 with the bundle's "isRealNameAuth"
	 * boolean, which defaults to false, and failure or error passes the SDK code and message
	 * through.
	 */
	public static void isRealNameAuth() {
		final BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();
		sharedInstance.gameSdk.isRealNameAuth(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				Log.d(TAG, "onSuccess");
				boolean isRealNameAuth = bundle.getBoolean(
						"isRealNameAuth", false);
				BSGameSdkCallBack.callback("IsRealNameAuth",
						10010, isRealNameAuth);
			}

			@Override
			public void onFailed(BSGameSdkError error) {
				BSGameSdkCallBack.callback("IsRealNameAuth",
						error.getErrorCode(), error.getErrorMessage());
				Log.d(TAG,"onFailed\nErrorCode : " + error.getErrorCode()
						+ "\nErrorMessage : " + error.getErrorMessage());
			}

			@Override
			public void onError(BSGameSdkError error) {
				BSGameSdkCallBack.callback("IsRealNameAuth",
						error.getErrorCode(), error.getErrorMessage());
				Log.d(TAG,"onError\nErrorCode : " + error.getErrorCode()
						+ "\nErrorMessage : " + error.getErrorMessage());
			}

		});
	}

	public static void DataCollectStop(){
		
        // Stops the heart started by a successful login. After a successful logout it runs twice:
        // once before the SDK call and again in onLogoutSuccess.
        Instance().gameSdk.stopHeart(UnityPlayer.currentActivity);

	}
	
	/**
	 * Shared by logout and accountProtect: sets the state to OffLine, clears the preferences and
	 * reports the bundle's "tips" string with 10010. The cached user object is left as it is.
	 */
	public static void onLogoutSuccess(Bundle bundle){

		mBLSdkLoginState = BLSdkState.OffLine;
		
		Log.d(TAG, "logout.onSuccess: " + bundle.toString());
		String tips = bundle.getString("tips");
		
		BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance(); 
		sharedInstance.preferences.edit().clear().commit();

		BSGameSdkCallBack.callback("Logout", 10010, tips);
				
		DataCollectStop();
	}
	
	public static void logout() {
		// The state goes OffLine and the heart stops before the SDK answers, so a failed logout
		// still leaves the state offline; on failure only a Logout callback with the error is
		// sent, and the preferences stay as they are.
		mBLSdkLoginState = BLSdkState.OffLine;
		DataCollectStop();
        
		final BSGameSdkCenter sharedInstance = BSGameSdkCenter.Instance();
		sharedInstance.gameSdk.logout(new CallbackListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				onLogoutSuccess(bundle);
			}

			@Override
			public void onFailed(BSGameSdkError error) {
		 Log.d(TAG,"logout.onFailed\nErrorCode : "
							 + error.getErrorCode()
							 + "\nErrorMessage : "
							 + error.getErrorMessage());
			
			BSGameSdkCallBack.callback("Logout",
						error.getErrorCode(), error.getErrorMessage());			
			}

			@Override
			public void onError(BSGameSdkError error) {
				 Log.d(TAG,"logout.onError\nErrorCode : "
						 + error.getErrorCode()
						 + "\nErrorMessage : "
						 + error.getErrorMessage());
				 
				BSGameSdkCallBack.callback("Logout",
							error.getErrorCode(), error.getErrorMessage());            
			}
		});
	}

	public static void getUserInfo() {

    // Builds its result from the cached user without calling the SDK and always reports 10010.
    // Before any login the fields are null, and JSONObject.put with a null value removes the key,
    // so the payload is "{}".
    String uid = Instance().user.userID;
    String username = Instance().user.userName;
    String access_token = Instance().user.access_token;
    String refresh_token = Instance().user.refresh_token;


    Log.d(TAG, "onSuccess" + "\n" + "uid: " + uid + " username: " + username);
    
    
    JSONObject json = new JSONObject();
    try {
    						json.put("uid", uid);
    						json.put("username", username);
    						json.put("access_token", access_token);
    						json.put("refresh_token",refresh_token);
    } catch (JSONException e) {
    e.printStackTrace();
    }
    BSGameSdkCallBack.callback("GetUserInfo", 10010,
    json.toString());


    }

	/**
	 * On success the preferences are cleared, but the login state and cached user are not changed;
	 * the payload is the bundle's "result" string.
	 */
	public static void register() {
		CallbackListener callbackListener = new CallbackListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				// 注册成功
				Log.d(TAG, "register.onSuccess");
				
				BSGameSdkCenter.Instance().preferences.edit().clear().commit();
				
				BSGameSdkCallBack.callback("Register", 10010,
						bundle.getString("result"));
			}

			@Override
			public void onFailed(BSGameSdkError error) {
				Log.d(TAG,"register.onFailed\nErrorCode : "
								+ error.getErrorCode()
								+ "\nErrorMessage : "
								+ error.getErrorMessage());
				BSGameSdkCallBack.callback("Register",
						error.getErrorCode(), error.getErrorMessage());

			}

			@Override
			public void onError(BSGameSdkError error) {
				 Log.d(TAG,"register.onError\nErrorCode : "
				 + error.getErrorCode()
				 + "\nErrorMessage : "
				 + error.getErrorMessage());
				BSGameSdkCallBack.callback("Register",
						error.getErrorCode(), error.getErrorMessage());

			}
		};
		Instance().gameSdk.register(callbackListener);
	}

	public static void notifyZone(String zoneId, String zoneName,
								  String roleId, String roleName) {
		// Passes the zone and role details to the SDK; no result is reported back to Unity.
		Instance().gameSdk.notifyZone(zoneId, zoneName,roleId, roleName);
	}

	public static void createRole(String roleId, String roleName) {
		// Passes the new role to the SDK; no callback follows.
		Instance().gameSdk.createRole(roleId, roleName);
	}

	/**
	 * A missing key makes getString or getInt throw JSONException, which is caught and printed, so
	 * no order starts and Unity gets no Pay callback. uid must be a decimal integer string,
	 * because Integer.parseInt throws NumberFormatException and only JSONException is caught. For
	 * example, "uid":"1001" with total_fee 600 and game_money 60 becomes pay(1001, ..., 600, 60,
	 * ...).
	 */
	public static void pay(String payString) {
		try {
			JSONObject json = new JSONObject(payString);
			String uid = json.getString("uid");
			String username = json.getString("username");
			String role = json.getString("role");
			String serverId = json.getString("serverId");

			int total_fee = json.getInt("total_fee");
			int game_money = json.getInt("game_money");
			
			String out_trade_no = json.getString("out_trade_no");
			String subject = json.getString("subject");
			String body = json.getString("body");
			String extension_info = json.getString("extension_info");
			String notify_url = json.getString("notify_url");
			String order_sign = json.getString("order_sign");
		
			Instance().gameSdk.pay(Integer.parseInt(uid),
					username, role, serverId, total_fee, game_money,
					out_trade_no, subject, body, extension_info, notify_url,
					order_sign, new OrderCallbackListener() {

						@Override
						public void onSuccess(String out_trade_no,
								String bs_order) {
							Log.d(TAG, "onSuccess");
							
							// Success reports 10010 with the SDK's order id under "bs_trade_no"
							// next to the game's own out_trade_no.
							JSONObject json = new JSONObject();
							try {
			json.put("bs_trade_no", bs_order);
			json.put("out_trade_no", out_trade_no);
			
			
						BSGameSdkCallBack.callback("Pay", 10010, json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							Log.d(TAG, "pay success " + out_trade_no + bs_order); 
						}
				

						@Override
						public void onFailed(final String out_trade_no,
								final BSGameSdkError error) {
							
							// Failure and error send the SDK error code as the result code, with a
							// JSON payload that carries the message and out_trade_no.
							JSONObject json = new JSONObject();
							try {
	json.put("message", error.getErrorMessage());
	json.put("out_trade_no", out_trade_no);
			
	BSGameSdkCallBack.callback("Pay", error.getErrorCode(), json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							

							Log.d(TAG,
							"onFailed\nErrorCode : "
							 + error.getErrorCode()
							 + "\nErrorMessage : "
							 + error.getErrorMessage());
                            
						}

						@Override
						public void onError(String out_trade_no,
								final BSGameSdkError error) {							
							JSONObject json = new JSONObject();
							try {
	json.put("message", error.getErrorMessage());
	json.put("out_trade_no", out_trade_no);
	
	BSGameSdkCallBack.callback("Pay", error.getErrorCode(), json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
	
							 Log.d(TAG,
							 "onError\nErrorCode : "
							 + error.getErrorCode()
							 + "\nErrorMessage : "
							 + error.getErrorMessage());
                            
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void showToast(String msg) {

		// Only the debug setting from init enables this; the message goes to mHandler, so any
		// thread may call it.
		if (!Instance().debug)
			return;

		Message showMsg = new Message();
		showMsg.what = OK;
		showMsg.obj = msg;

		Instance().mHandler.sendMessage(showMsg);
	}
	
	/**
	 * Sends the same OK message as showToast but skips the debug check.
	 */
	private void makeToast(String msg) {
		
		Message showMsg = new Message();
		showMsg.what = OK;
		showMsg.obj = msg;

		mHandler.sendMessage(showMsg);
	}

	/**
	 * Shows the toast at once on the calling thread; the handler and the share callbacks call it
	 * directly.
	 */
	public static void  toast (Context context, String msg, int duration){        
		Toast.makeText(context, msg, duration).show();
	}
	
	
	public static void accountProtect() {
		// A successful account-protect result is treated as a logout through onLogoutSuccess;
		// error and failure are dropped without any callback to Unity.
		GSCPubCommon.getInstance().accountProtect(new CallbackListener() {
			@Override
			public void onSuccess(Bundle data) {
				BSGameSdkCenter.onLogoutSuccess(data);
			}

			@Override
			public void onError(BSGameSdkError error) {
			}

			@Override
			public void onFailed(final BSGameSdkError error) {

			}
		});
	}
	
	public static void ShowTerms() {
		
		// Unity receives these results under "showAgreementWithLicence" rather than the method
		// name, and the success payload is the string "OnSuccess".
		Instance().gameSdk.showAgreementWithLicence(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {
			     Log.e(TAG, "ShowTerms"+ ":onSuccess");
					BSGameSdkCallBack.callback("showAgreementWithLicence",
							10010, "OnSuccess");
			}

			@Override
			public void onError(final BSGameSdkError error) {					
			Log.e(TAG, "ShowTerms"+
							":onError: " + error.getErrorMessage());

			BSGameSdkCallBack.callback("showAgreementWithLicence",
							error.getErrorCode(),
							error.getErrorMessage());
			}

			@Override
			public void onFailed(final BSGameSdkError error) {
				Log.e(TAG, "ShowTerms"+
						":onError: " + error.getErrorMessage());
				
				BSGameSdkCallBack.callback("showAgreementWithLicence",
						error.getErrorCode(),
						error.getErrorMessage());

            
			}
		});

	}

	public static void ShowPrivacy() {
		// Results are reported under "showAgreementWithPrivacy", and the success payload is
		// "onSuccess".
		Instance().gameSdk.showAgreementWithPrivacy(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {

					Log.e(TAG, "ShowPrivacy"+ ":onSuccess");
					BSGameSdkCallBack.callback("showAgreementWithPrivacy",
							10010, "onSuccess");

			}

			@Override
			public void onFailed(final BSGameSdkError error) {					
		 			Log.e(TAG, "ShowPrivacy"+ ":onFailed: " + error.getErrorMessage());
					BSGameSdkCallBack.callback("showAgreementWithPrivacy",
							error.getErrorCode(),
							error.getErrorMessage());
			}

			@Override
			public void onError(final BSGameSdkError error) {
					Log.e(TAG, "ShowPrivacy"+ ":onError: " + error.getErrorMessage());
					BSGameSdkCallBack.callback("showAgreementWithPrivacy",
							error.getErrorCode(),
							error.getErrorMessage());
			}
		});

	}

	public static void ShowGeetTest() {
		// Results are reported under "showGeetestView"; success sends "onSuccess", and failure or
		// error passes the SDK code and message through.
		Instance().gameSdk.showGeetestView(new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				Log.e(TAG, "ShowGeetTest"+ ":onSuccess");
					BSGameSdkCallBack.callback("showGeetestView",
							10010, "onSuccess");
			}

			@Override
			public void onFailed(final BSGameSdkError error) {
				Log.e(TAG, "ShowGeetTest"+ ":onFailed: " + error.getErrorMessage());

				BSGameSdkCallBack.callback("showGeetestView",
						error.getErrorCode(),
						error.getErrorMessage());
			}

			@Override
			public void onError(final BSGameSdkError error) {
		Log.e(TAG, "ShowGeetTest"+ ":onError: " + error.getErrorMessage());
				BSGameSdkCallBack.callback("showGeetestView",
						error.getErrorCode(),
						error.getErrorMessage());

			}
		});
	}
	


	/**
	 * Requires the keys Title, Text, Url and ImagePath; a missing key throws JSONException to the
	 * caller before anything is shared. Each outcome shows a toast, then reports "share" with code
	 * 0 and a JSONObject such as {"state":"cancel"}, so Unity tells the outcomes apart by state,
	 * not by code.
	 */
	public static void __And_ShareWithJson(final String jsonstring) throws JSONException {
		

		JSONObject jobj=new JSONObject(jsonstring);
		
		String title = jobj.getString("Title");
		String text = jobj.getString("Text");
		String url = jobj.getString("Url");
		String imagePath = jobj.getString("ImagePath");

		ShareParamImage image = new ShareParamImage("share.game.app.a3",0L,0, title, text,url);

		// ImagePath is read as a file path on the device and wrapped as the shared image.
		File file = new File(imagePath);
		image.setImage(new ShareImage(file));

		// This context is captured for the toasts shown inside the listener.
		final Context act = UnityPlayer.currentActivity.getBaseContext(); 
        
        GSCPubCommon.getInstance().share(UnityPlayer.currentActivity,image, new ShareLisener() {
            @Override
            public void onSuccess(String platform, int resultcode) {
            	toast(act," 分享成功"+resultcode,Toast.LENGTH_SHORT);
               Log.d(TAG, "✅分享成功啦"); 
               JSONObject json = new JSONObject();
               try {
									json.put("state", "success");
	           			} catch (JSONException e) {
	           					e.printStackTrace();
	          			 }
					BSGameSdkCallBack.callback("share",0, json);

            }

            @Override
            public void onFailure(String platform, int errcode,String errorMessage) {
            
            	toast(act,"分享失败"+errcode+" "+platform+errorMessage,Toast.LENGTH_SHORT);
               Log.e(TAG, "❌分享失败啦"+platform+errorMessage);
              JSONObject json = new JSONObject();
               try {
									json.put("state", "failure");
	   						} catch (JSONException e) {
	  								e.printStackTrace();
	 						}
					
					BSGameSdkCallBack.callback("share",0, json);
            }

            @Override
            public void onCancel(String platform, int resultcode) {
            	toast(act,"分享取消"+platform+resultcode,Toast.LENGTH_SHORT);
               Log.d(TAG, "🥁分享取消啦");
              JSONObject json = new JSONObject();
               try {
									json.put("state", "cancel");
	   						} catch (JSONException e) {
	  								e.printStackTrace();
	 						}
					
					BSGameSdkCallBack.callback("share",0, json);
            }
        });
	}
	
	/**
	 * A non-static inner class, so an instance can only be made with an enclosing BSGameSdkCenter,
	 * as the user field does. It holds the strings from the login bundle; expire_times and
	 * nickname are stored, but getUserInfo does not report them.
	 */
	public class User {
		
		    public String userID;
		    public String userName;
		    public String access_token;
		    public String expire_times;
		    public String refresh_token;
		    public String nickname;

		    public User() { }
		
	}

	
	
}
