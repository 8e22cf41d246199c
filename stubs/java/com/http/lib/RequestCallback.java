// Stand-in for the outside HTTP library: what RequestBuilder.execute reports to. onError comes once
// every host has failed; switchLines comes after the request moved to another host and got an
// answer there, with the host list in its new order (the answering host first).
package com.http.lib;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

public interface RequestCallback {
    void onError(Request request, HttpException e);

    default void switchLines(List<String> newHosts, SwitchState state) {
    }
}
