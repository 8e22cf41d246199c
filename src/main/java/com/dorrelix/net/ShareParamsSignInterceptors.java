/*
 * Rewrites each outgoing GET or POST request so that it carries a timestamp, the target host as
 * domain, the fields of a fresh ShareUpDataModel and a sign computed over all of them. intercept
 * calls signRequest, which gathers these values into one map where request values win over
 * ShareUpDataModel values on equal keys. It then rebuilds the query string or form body from that
 * map with UTF-8 encoding and appends sign last. The sign comes from computeSign, which joins the
 * map values in sorted key order without item_name and item_desc and passes the result with
 * ShareUpDataModel.appKey to SignUtils.sign.
 */
package com.dorrelix.net;

import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SignUtils;
import com.dorrelix.common.ShareUpDataModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享 请求拦截器
 * 网络请求参数的重新组合,生成sign
 * <p>
 * ParamsSignInterceptors
 * </p>
 */
public class ShareParamsSignInterceptors implements Interceptor {

    public static final String DOMAIN = "domain";//系统域名
    public static final String TIME_STAMP = "timestamp";//接口当前时间戳
    public static final String SIGN = "sign";//签名
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String ITEM_DESC = "item_desc";
    public static final String ITEM_NAME = "item_name";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The chain proceeds with the rebuilt request, so the server and any later interceptors
        // see the added fields.
        request = signRequest(request);
        return chain.proceed(request);
    }


    /**
     * 组装请求参数 生成Sign
     *
     * @param request 原来的请求
     * @return 添加好sign的新请求
     * @throws UnsupportedEncodingException
     */
    public final Request signRequest(Request request) throws UnsupportedEncodingException {
        Request newRequest;
        // Holds unencoded values: the sign is computed from these, while the request carries their
        // URL-encoded forms.
        Map<String, String> params = new HashMap<>();
        Request.Builder newBuilder = request.newBuilder();
        if (METHOD_GET.equals(request.method())) {
            HttpUrl.Builder builder = request.url().newBuilder();
            // The timestamp is the current time in milliseconds at interception, and domain is the
            // host of the URL being called.
            HttpUrl newHttpUrl = builder
                    .addEncodedQueryParameter(TIME_STAMP, String.valueOf(System.currentTimeMillis()))
                    .addEncodedQueryParameter(DOMAIN, request.url().host())
                    .build();

            Set<String> keySet = newHttpUrl.queryParameterNames();

            Map<String, Object> shareMap = CommonTools.params2BodyMap(new ShareUpDataModel());
            for (String shareKey : shareMap.keySet()) {
                // Each value is stringified with + "", so a null field becomes the text "null" in
                // both the request and the sign source.
                params.put(shareKey, shareMap.get(shareKey) + "");
            }
            // URL parameters are put after the ShareUpDataModel ones, so the URL value wins on an
            // equal key. For a repeated query key, only its first value is kept.
            for (String key : keySet) {
                String value = newHttpUrl.queryParameter(key);
                params.put(key, value);
            }

            // Built from request.url() with its query cleared, so each parameter, timestamp and
            // domain included, comes in once, through params.
            HttpUrl.Builder urlBuilder = request.url().newBuilder().query(null);
            // Keys come out in HashMap order, so the query order can vary; the sign does not
            // depend on it, because buildSignSource sorts keys.
            for (String key : params.keySet()) {
                urlBuilder.addEncodedQueryParameter(key, URLEncoder.encode(params.get(key), "UTF-8"));
            }

            String sign = sign(params);
            // The sign is added only after it is computed, so it never feeds into its own source.
            urlBuilder.addEncodedQueryParameter(SIGN, sign);
            newRequest = newBuilder.url(urlBuilder.build()).build();
        } else if (METHOD_POST.equals(request.method())) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Only form bodies contribute fields; a body of any other type is not read, and the
            // rebuilt form replaces it.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Existing fields are copied in their already-encoded form, and the builder
                    // decodes them once formBody is built.
                    formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
            }
            formBuilder
                    .addEncoded(TIME_STAMP, String.valueOf(System.currentTimeMillis()))
                    .addEncoded(DOMAIN, request.url().host());

            Map<String, Object> shareMap = CommonTools.params2BodyMap(new ShareUpDataModel());
            FormBody formBody = formBuilder.build();

            for (String shareKey : shareMap.keySet()) {
                params.put(shareKey, shareMap.get(shareKey) + "");
            }

            // name(i) and value(i) return decoded text, so each value is encoded exactly once when
            // the new body is built.
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }


            FormBody.Builder newFormBody = new FormBody.Builder();
            for (String key : params.keySet()) {
                newFormBody.addEncoded(key, URLEncoder.encode(params.get(key), "UTF-8"));
            }
            String sign = sign(params);
            newFormBody.addEncoded(SIGN, sign);
            newRequest = newBuilder.post(newFormBody.build()).build();
        } else {
            // Methods other than GET and POST pass through with no added fields and no sign.
            newRequest = newBuilder.build();
        }
        return newRequest;
    }

    /**
     * 签名
     *
     * @return 签名
     */
    public final String sign(Map<String, String> params) {
        return computeSign(params);
    }

    /**
     * sign
     */
    public final String computeSign(Map<String, String> dataMap) {
        String data = buildSignSource(dataMap);
        return SignUtils.sign(data, ShareUpDataModel.appKey);
    }


    // Concatenates the values in key order, leaving out item_name and item_desc
    public final String buildSignSource(Map<String, String> dataMap) {
        // Example: {timestamp:"100", domain:"h", item_name:"x"} sorts to domain, item_name,
        // timestamp and yields "h100"; no separators are inserted.
        List<String> keyList = new ArrayList<>(dataMap.keySet());
        // Natural String order is case-sensitive, so keys starting with uppercase letters sort
        // before lowercase ones.
        Collections.sort(keyList);
        StringBuilder signBuilder = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // The check ignores case, so ITEM_NAME is skipped too; these values still travel in
            // the request but do not enter the sign.
            if (key == null
                    || key.equalsIgnoreCase(ITEM_NAME)
                    || key.equalsIgnoreCase(ITEM_DESC)
                    ) {
                continue;
            }
            signBuilder.append(dataMap.get(key));
        }
        return signBuilder.toString();
    }

}
