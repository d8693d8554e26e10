/*
 * result is kept as a String, so "-1" and "0" must be matched as text with equals, and a reply
 * without result leaves null.
 */
package com.dorvivia.glzhyh.entity;

import java.io.Serializable;

/**
 * Envelope of the older replies: result "-1" means the user has expired, "0" a failure, anything
 * else success; message is the server's text.
 */
public class BaseInfo2 implements Serializable {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
