/*
 * BaseInfo gives the result fields and data.list, despite its name, is a single DataBeanList
 * object holding a version number and a download location. Nothing here compares versionCode with
 * anything or resolves downloadUrl.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply of the app version check: data.list is the latest Android version on the server.
 */
public class VersionResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private DataBeanList list;

        public DataBeanList getList() {
            return list;
        }

        public void setList(DataBeanList list) {
            this.list = list;
        }

        public static class DataBeanList implements Serializable {

            /**
             * Primitive int: it reads 0 until set, so an absent value cannot be told from a
             * version 0.
             */
            private int versionCode;
            /** Where the APK of this version is fetched: a full URL or a path on the server's host. */
            private String downloadUrl;

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }
        }
    }
}
