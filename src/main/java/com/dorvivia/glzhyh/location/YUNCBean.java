/*
 * Serializable holder of string fields with a getter and setter for each, so an instance can be
 * written with Java serialization or put into an Intent extra as a Serializable. Every field
 * starts as null, and the accessors read and write them with no checks or conversion. The fields
 * are declared after the accessors, and the order has no effect.
 */
package com.dorvivia.glzhyh.location;

import java.io.Serializable;

public class YUNCBean implements Serializable {
       /**
        * Each field declared here and below is read and written only through its own getter and
        * setter pair, with nothing derived or validated.
        */
       private String id ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCjdlx() {
        return cjdlx;
    }

    public void setCjdlx(String cjdlx) {
        this.cjdlx = cjdlx;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getLxlx() {
        return lxlx;
    }

    public void setLxlx(String lxlx) {
        this.lxlx = lxlx;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getLxbm() {
        return lxbm;
    }

    public void setLxbm(String lxbm) {
        this.lxbm = lxbm;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getXdjl() {
        return xdjl;
    }

    public void setXdjl(String xdjl) {
        this.xdjl = xdjl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String cjdlx ;
    private String ds ;
    private String xs ;
    private String lxlx ;
    private String mc ;
    private String dz ;
    private String lxbm ;
    private String zh ;
    private String xdjl ;
    private String imageUrl ;
}
