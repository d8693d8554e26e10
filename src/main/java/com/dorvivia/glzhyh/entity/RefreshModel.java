/*
 * Serializable holder that pairs a title and detail string with one bean of each of two response
 * types, using plain getters and setters with no checks.
 */
package com.dorvivia.glzhyh.entity;

import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.entity.resp.YunCaiBeanResponse;

import java.io.Serializable;

public class RefreshModel implements Serializable {

    private YunCaiBeanResponse.YunCaiBean listBean;
    /**
     * Public as well as reachable through its accessors, so code that writes this field or detail
     * directly skips the setters.
     */
    public String title;

    public String detail;
    /**
     * Neither bean field is transient, so serializing an instance with a bean set works only if
     * that bean's class is Serializable too.
     */
    private RepairRecordBean.DataBean.ListBean bean;

    public YunCaiBeanResponse.YunCaiBean getListBean() {
        return listBean;
    }

    public void setListBean(YunCaiBeanResponse.YunCaiBean listBean) {
        this.listBean = listBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public RepairRecordBean.DataBean.ListBean getBean() {
        return bean;
    }

    public void setBean(RepairRecordBean.DataBean.ListBean bean) {
        this.bean = bean;
    }

    public RefreshModel() {
    }

    /**
     * Sets only the two strings; both bean fields stay null until their setters are called.
     */
    public RefreshModel(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
