package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply of the password change; only its envelope is read.
 */
public class PasswordRsp extends BaseInfo implements Serializable {
}
