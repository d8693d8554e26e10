/*
 * BaseInfo carries the result fields and data wraps the list of RouteCode entries. Both data and
 * data.list start null, so callers check each before iterating.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the route lists: data.list holds the routes.
 */
public class RouteResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<RouteCode> list;

        public List<RouteCode> getList() {
            return list;
        }

        public void setList(List<RouteCode> list) {
            this.list = list;
        }
    }
}
