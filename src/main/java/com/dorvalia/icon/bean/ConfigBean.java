/*
 * Holds two config responses, filled by field name: the names mirror the JSON keys code, status,
 * data, icon, flag, url and r_title. There are getters only, and each response type has its own
 * nested DataBean.
 */
package com.dorvalia.icon.bean;

/**
 * Config responses: the ad config ({"code", "data":{"icon"}}) and the push config
 * ({"status", "data":{"flag", "url", "r_title"}}).
 */
public class ConfigBean {

    public static class AdConfigBean {
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int icon;//隐藏时长，秒

            public int getIcon() {
                return icon;
            }
        }
    }

    public static class PushConfigBean {
        private int status;
        private DataBean data;

        public int getStatus() {
            return status;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * None of these three has a setter; a key missing from the response leaves flag at 0
             * and url and r_title null.
             */
            private int flag;
            private String url;
            private String r_title;

            public int getFlag() {
                return flag;
            }

            public String getUrl() {
                return url;
            }

            public String getR_title() {
                return r_title;
            }
        }
    }
}
