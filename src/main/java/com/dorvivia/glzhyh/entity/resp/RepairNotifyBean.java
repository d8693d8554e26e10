/*
 * Wraps one list of RepairNotifyList entries, null until set and stored by reference without
 * copying.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

public class RepairNotifyBean implements Serializable {
    List<RepairNotifyList>list;

    public List<RepairNotifyList> getList() {
        return list;
    }

    public void setList(List<RepairNotifyList> list) {
        this.list = list;
    }
}
