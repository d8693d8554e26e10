package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply of the login; only its envelope is read so far.
 */
public class LoginResp extends BaseInfo implements Serializable {
}
