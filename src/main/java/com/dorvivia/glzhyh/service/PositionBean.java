package com.dorvivia.glzhyh.service;

import java.io.Serializable;

/**
 * Position part of a location update (Information.mPositionBean). Nothing in the app fills or
 * reads it yet, so it carries no fields.
 */
public class PositionBean implements Serializable {
}
