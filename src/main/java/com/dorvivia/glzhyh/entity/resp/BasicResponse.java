/*
 * Adds a single text payload to the common result fields; it stays null when the reply carries no
 * data.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply whose data is a plain text (the server's message or the id it made).
 */
public class BasicResponse extends BaseInfo implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
