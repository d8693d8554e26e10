package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;

/**
 * Reply of the disease name dictionary; only its envelope is read.
 */
public class DiseaseResponse extends BaseInfo implements Serializable {
}
