/*
 * Callback with two outcomes, which PermissionsUtils calls at most once per request.
 */
package com.dorvivia.glzhyh.utils;

/**
 * Answer of PermissionsUtils.chekPermissions: all permissions granted, or some refused.
 */
public abstract class PermissionAbstractUtils {

    public abstract void PassPermissons();

    public abstract void ForbitPermissons();
}
