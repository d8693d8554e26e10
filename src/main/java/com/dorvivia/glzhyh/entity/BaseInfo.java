/*
 * Plain holder that Gson fills from each reply. A reply without resultCode leaves it at 0, which
 * matches none of the listed codes.
 */
package com.dorvivia.glzhyh.entity;

import java.io.Serializable;

/**
 * Envelope every server reply carries: resultCode 2000 is success, 2100 an empty list and 2002 an
 * expired session; resultMsg is the server's message.
 */
public class BaseInfo implements Serializable {

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
