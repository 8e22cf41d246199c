/*
 * Keeps ordered host lists for each scheme and picks the host to use. httpList and httpsList serve
 * heartbeat requests and the two free lists serve data reports; the TYPE_* constants and the
 * isHttps flag choose between them. The head of each LinkedList is the current best host.
 * prioritizeHosts pushes given hosts to the front, while rotateToHost turns a list until a chosen
 * host leads. httpLists is a merged snapshot, https entries first, rebuilt only by
 * getConfigSchemaHostList, and the public methods lock the instance so updates and reads from
 * different threads do not interleave.
 */
package com.base.gsc_data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

public class SchemaHostList {

    /**
     * https 与 http 地址合并后的配置列表
     */
    public ArrayList<String> httpLists = new ArrayList<>();
    public LinkedList<String> httpList = new LinkedList<>();
    public LinkedList<String> httpsList = new LinkedList<>();
    public LinkedList<String> httpFreeList;
    public LinkedList<String> httpsFreeList;
    /**
     * 是否使用 https
     */
    public boolean isHttps = true;
    public static final int TYPE_HEART_BEAT = 0;
    public static final int TYPE_REPORT_DATA = 1;

    /**
     * Copies the four arrays into new lists, so later edits to the arrays have no effect; a null
     * array throws NullPointerException from Arrays.asList. The last call builds the merged
     * httpLists.
     */
    public SchemaHostList(String[] httpList, String[] httpsList, String[] httpFreeList, String[] httpsFreeList) {
        this.httpList.addAll(Arrays.asList(httpList));
        this.httpsList.addAll(Arrays.asList(httpsList));
        this.httpFreeList = new LinkedList<>();
        this.httpsFreeList = new LinkedList<>();
        this.httpFreeList.addAll(Arrays.asList(httpFreeList));
        this.httpsFreeList.addAll(Arrays.asList(httpsFreeList));
        getConfigSchemaHostList();
    }

    /**
     * Returns the first entry of the merged snapshot, or an empty string when it is empty. The
     * result reflects the lists only as of the last getConfigSchemaHostList call.
     */
    public synchronized String bestConfigSchemaHost() {
        if (httpLists != null && httpLists.size() > 0) {
            return httpLists.get(0);
        }
        return "";
    }

    /**
     * The head of the selected list is the best host, and an empty list makes get(0) throw
     * IndexOutOfBoundsException. Any type other than 0 or 1 falls through to the heartbeat lists.
     */
    public synchronized String bestSchemaHost(int type) {
        switch (type) {

            case TYPE_HEART_BEAT:
                return isHttps ? httpsList.get(0) : httpList.get(0);

            case TYPE_REPORT_DATA:
                return isHttps ? httpsFreeList.get(0) : httpFreeList.get(0);
        }

        return isHttps ? httpsList.get(0) : httpList.get(0);
    }

    /**
     * Rebuilds the snapshot in place with https hosts before http: https [a] and http [b, c] give
     * [a, b, c]. The returned object is the live field, not a copy.
     */
    public synchronized ArrayList<String> getConfigSchemaHostList() {
        httpLists.clear();
        if (httpsList != null && httpsList.size() > 0) {
            httpLists.addAll(httpsList);
        }
        if (httpList != null && httpList.size() > 0) {
            httpLists.addAll(httpList);
        }
        return httpLists;
    }

    public String getSchema(String http, String https) {
        synchronized (this) {
            return isHttps ? https : http;
        }
    }

    /**
     * Returns a copy, so a caller can change it without touching the free lists.
     */
    public synchronized ArrayList<String> getSchemaFreeHostList() {
        if (isHttps) {
            return new ArrayList<>(httpsFreeList);
        }
        return new ArrayList<>(httpFreeList);
    }

    public synchronized ArrayList<String> getSchemaHostList() {
        if (isHttps) {
            return new ArrayList<>(httpsList);
        }
        return new ArrayList<>(httpList);
    }

    /**
     * Type 0 updates httpList, type 1 updates httpFreeList, and any other value changes nothing.
     * Returning this lets the call chain into setHttpsList.
     */
    public synchronized SchemaHostList setHttpList(String httpList, int type) {
        switch (type) {
            case TYPE_HEART_BEAT:
                prioritizeHosts(this.httpList, httpList);
                break;
            case TYPE_REPORT_DATA:
                prioritizeHosts(this.httpFreeList, httpList);
                break;
        }
        return this;
    }

    public synchronized SchemaHostList setHttpsList(String httpsList, int type) {
        switch (type) {
            case TYPE_HEART_BEAT:
                prioritizeHosts(this.httpsList, httpsList);
                break;
            case TYPE_REPORT_DATA:
                prioritizeHosts(this.httpsFreeList, httpsList);
                break;
        }
        return this;
    }


    /**
     * 将逗号分隔的地址按原顺序移到列表最前
     */
    public final void prioritizeHosts(LinkedList<String> linkedList, String newHosts) {
        String[] hostArray = newHosts.split(",");

        for (int i = hostArray.length - 1; i >= 0; i--) {
            String host = hostArray[i];
            if (linkedList.contains(host)) {
                linkedList.remove(host);
            }
            linkedList.addFirst(host);
        }
    }

    /**
     * Only 1 selects https; 0 or any other value selects http.
     */
    public synchronized void setHttpsToggle(int type) {
        isHttps = type == 1;
    }


    public synchronized void sortSchemaHosts(String protocol, String host) {
        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(host)) {
            LinkedList<String> targetList = null;
            String fullHost = protocol + "://" + host;

            if (TextUtils.equals(protocol.toLowerCase(Locale.getDefault()), "http")) {
                targetList = this.httpList;
            } else if (TextUtils.equals(protocol.toLowerCase(Locale.getDefault()), "https")) {
                targetList = this.httpsList;
            }

            rotateToHost(targetList, fullHost);
        }
    }

    public synchronized void sortSchemaFreeHosts(String protocol, String host) {
        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(host)) {
            LinkedList<String> targetList = null;
            String fullHost = protocol + "://" + host;

            if (TextUtils.equals(protocol.toLowerCase(Locale.getDefault()), "http")) {
                targetList = this.httpFreeList;
            } else if (TextUtils.equals(protocol.toLowerCase(Locale.getDefault()), "https")) {
                targetList = this.httpsFreeList;
            }

            rotateToHost(targetList, fullHost);
        }
    }

    /**
     * 循环轮转列表，直到目标地址位于列表首位
     */
    public final void rotateToHost(LinkedList<String> linkedList, String targetHost) {
        if (linkedList != null) {
            int size = linkedList.size();

            for (int i = 0; i < size; i++) {
                String current = linkedList.getFirst();
                if (TextUtils.equals(current, targetHost)) {
                    return;
                }
                linkedList.addLast(current);
                linkedList.removeFirst();
            }

        }
    }
}
