/*
 * Serializable message pairing an integer code in what with an optional payload in object, plus a
 * separate int flag reached through isFlag and setFlag.
 */
package com.dorvivia.glzhyh.event;

import java.io.Serializable;

public class PostEvent implements Serializable {

    public int what = 0;
    public Object object = null;
    private int flag;

    public PostEvent() {
    }

    public PostEvent(int flag) {
        this.flag = flag;
    }

    public PostEvent(Object object) {
        this.object = object;

    }

    public int isFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
