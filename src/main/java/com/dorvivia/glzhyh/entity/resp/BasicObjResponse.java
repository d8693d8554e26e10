package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply of the create calls that answer with only resultCode and resultMsg.
 */
public class BasicObjResponse extends BaseInfo implements Serializable {
}
