/*
 * Maps a heartbeat response. The top level holds a code, client and server request ids, a text
 * timestamp, an int ts and a nested DataBean. DataBean carries sdk_type, trigger_status, a list of
 * EventModel entries and a UserInfoBean. UserInfoBean holds four int values: adult and auth
 * status, a tour mark and the uid. Every field is public and also has a plain getter and setter.
 */
package com.base.gsc_data.model;

import com.calvalio.base.model.EventModel;

import java.io.Serializable;
import java.util.List;

public class HeartBeatModule implements Serializable {

    /**
     * code is kept as a String, so status values arrive as text and are compared as strings.
     */
    public String code;
    public String clientRequestId;
    public String serverRequestId;
    public String timestamp;
    /**
     * ts is an int, so it holds values only up to 2147483647, unlike the text timestamp above it.
     */
    public int ts;
    public DataBean data;

    public String getClientRequestId() {
        return clientRequestId;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getServerRequestId() {
        return serverRequestId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTs() {
        return ts;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setServerRequestId(String serverRequestId) {
        this.serverRequestId = serverRequestId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }


    public static class DataBean {

        public UserInfoBean user_info;
        public int sdk_type;
        public int trigger_status;

        public List<EventModel> event_list;

        public List<EventModel> getEvent_list() {
            return event_list;
        }

        public int getSdk_type() {
            return sdk_type;
        }

        public int getTrigger_status() {
            return trigger_status;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setEvent_list(List<EventModel> event_list) {
            this.event_list = event_list;
        }

        public void setSdk_type(int sdk_type) {
            this.sdk_type = sdk_type;
        }

        public void setTrigger_status(int trigger_status) {
            this.trigger_status = trigger_status;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {

            public int adult_status;
            public int auth_status;
            public int tour_mark;
            /**
             * uid is an int here, while DataUpModel and DataParamsModel hold uid as a String, so
             * the two forms need converting before they are compared.
             */
            public int uid;

            public int getAdult_status() {
                return adult_status;
            }

            public int getAuth_status() {
                return auth_status;
            }

            public int getTour_mark() {
                return tour_mark;
            }

            public int getUid() {
                return uid;
            }

            public void setAdult_status(int adult_status) {
                this.adult_status = adult_status;
            }

            public void setAuth_status(int auth_status) {
                this.auth_status = auth_status;
            }

            public void setTour_mark(int tour_mark) {
                this.tour_mark = tour_mark;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
