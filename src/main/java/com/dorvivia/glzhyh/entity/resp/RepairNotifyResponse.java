/*
 * Adds a single RepairNotifyBean payload, the data field, to whatever BaseInfo carries. data stays
 * null until it is set.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

public class RepairNotifyResponse extends BaseInfo {

    private RepairNotifyBean data;

    public RepairNotifyBean getData() {
        return data;
    }

    public void setData(RepairNotifyBean data) {
        this.data = data;
    }
}
