/*
 * Three-state outcome for a permission lookup: granted, denied, or not found.
 */
package com.dorvivia.glzhyh.im.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND

}
