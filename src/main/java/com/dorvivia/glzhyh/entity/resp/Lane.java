/*
 * A single lane entry that holds only its name, null until setName is called.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * One lane of the lane dictionary.
 */
public class Lane implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
