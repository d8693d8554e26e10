/*
 * Mutable holder of five strings (cuid, ctct_type, hontxin, photo path and finger code), all null
 * until set. The one-argument constructor fills only the finger code, and each field is read and
 * written through its own getter and setter.
 */
package com.dorvivia.glzhyh.event;

public class EventBean {

    private String cuid;
    private String ctct_type;
    private String hontxin;
    private String imagePath;//拍照地址
    private String fingerId;//手指编码

    /**
     * Leaves every field except fingerId null.
     */
    public EventBean(String fingerId) {
        this.fingerId = fingerId;
    }

    public String getFingerId() {
        return fingerId;
    }

    public void setFingerId(String fingerId) {
        this.fingerId = fingerId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public EventBean() {
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCtct_type() {
        return ctct_type;
    }

    public void setCtct_type(String ctct_type) {
        this.ctct_type = ctct_type;
    }

    public String getHontxin() {
        return hontxin;
    }

    public void setHontxin(String hontxin) {
        this.hontxin = hontxin;
    }


}
