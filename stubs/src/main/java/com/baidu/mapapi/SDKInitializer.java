// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), a map engine that is not
// rebuilt here: the stand-in map needs no setting up, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
