/*
 * Wraps a list of PatrolBean records in a nested Patrol object, held as the data of a BaseInfo
 * subclass.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.util.List;

public class PatrolResponse extends BaseInfo {

    private PatrolResponse.Patrol data;

    public PatrolResponse.Patrol getData() {
        return data;
    }

    public void setData(PatrolResponse.Patrol data) {
        this.data = data;
    }


    public static class  Patrol{
        private List<PatrolBean> list;



        /**
         * The field list is reached only through getData and setData, so its bean property name is
         * data; it stays null until set.
         */
        public List<PatrolBean> getData() {
            return list;
        }

        public void setData(List<PatrolBean> list) {
            this.list = list;
        }
    }

}
