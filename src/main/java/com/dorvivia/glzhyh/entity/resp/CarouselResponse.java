/*
 * Wraps the banner pictures in two levels, data and then list, so reading a picture means checking
 * data and then list for null before indexing.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home banner: data.list holds the pictures (imagesUrls).
 */
public class CarouselResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }

        public void setList(List<DataList> list) {
            this.list = list;
        }

        public static class DataList implements Serializable {

            /**
             * Held as one string exactly as sent; nothing here splits it or checks that it is a
             * usable address.
             */
            private String imagesUrls;

            public String getImagesUrls() {
                return imagesUrls;
            }

            public void setImagesUrls(String imagesUrls) {
                this.imagesUrls = imagesUrls;
            }
        }
    }
}
