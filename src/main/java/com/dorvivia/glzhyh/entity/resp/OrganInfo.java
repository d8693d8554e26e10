/*
 * Holds one organisation's guid; it is null until setGuid runs, and setGuid accepts null as well.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * The user's organisation as the login reply gives it (LoginData.organInfo); its guid is sent as
 * fillUnit.
 */
public class OrganInfo implements Serializable {

    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
