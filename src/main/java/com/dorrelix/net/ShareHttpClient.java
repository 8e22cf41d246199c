/*
 * Wraps the shared HTTP library for share requests. initShareHttpClient registers a client tagged
 * SHARE_HTTP_CLIENT_FLAG that carries ShareParamsSignInterceptors. requestGetNet and
 * requestPostNet build GET or POST requests that select that client by tag, so their requests go
 * through the signing interceptor. Both take candidate hosts, a path, a timeout and a maximum
 * number of line switches, and report to the given listener.
 */
package com.dorrelix.net;

import android.content.Context;

import com.http.lib.HttpClientConfig;
import com.http.lib.HttpClientManager;
import com.http.lib.HttpListener;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * share 的自定义网络请求
 * <p>
 * 注册拦截器，以及其他相关处理,requestPostNet()与requestGetNet()是对get与post请求的再次封装
 * </p>
 */
public class ShareHttpClient {
	public static ShareHttpClient shareHttpClient;

	/**
	 * Created on the first call; afterwards the same instance is returned.
	 */
	public static ShareHttpClient getInstance() {
		if (shareHttpClient == null) {
			shareHttpClient = new ShareHttpClient();
		}
		return shareHttpClient;
	}

	public static final String SHARE_HTTP_CLIENT_FLAG = "shareHttpClient";

	/***
	 * CLIENT 的初始化，注册带签名拦截器的客户端
	 */
	public void initShareHttpClient(Context context) {
		// This is the only place in this code that registers a client with the tag both request
		// methods select.
		HttpClientManager.getInstance().init(context)
				.clients()
				.addClient(new HttpClientConfig.Builder(context)
						.interceptors(new Interceptor[]{new ShareParamsSignInterceptors()})
						.tag(SHARE_HTTP_CLIENT_FLAG));
	}

	/**
	 * 自定义的 GET 网络请求
	 */
	public void requestGetNet(Map<String, Object> params,List<String> netList,String requestPath,long timeout,int switchTimes,HttpListener
			listener) {
		// switchTimes is passed through as given, which is -1 by default.
		HttpClientManager.get(
				netList)
				.setHttpClientTag(SHARE_HTTP_CLIENT_FLAG)
				.setRequestPath(requestPath)
				.setParams(params)
				.setTimeout(timeout)
				.setMaxSwitchTimes(switchTimes)
				.execute(listener);
	}

	/**
	 * 自定义的 POST 网络请求
	 */
	public void requestPostNet(Map<String, Object> params, List<String> netList,String requestPath,long timeout,int switchTimes,HttpListener
			listener) {
		// Same chain as requestGetNet except for the POST method; the interceptor signs POST
		// requests through their form body.
		HttpClientManager.post(
				netList
				)
				.setHttpClientTag(SHARE_HTTP_CLIENT_FLAG)
				.setRequestPath(requestPath)
				.setParams(params)
				.setTimeout(timeout)
				.setMaxSwitchTimes(switchTimes)
				.execute(listener);
	}
}
