// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechUtility): the engine set up once
// with the app's parameters ("appid=..."). The stand-in only keeps them.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    /** The engine made by createUtility, or null before it. */
    public static SpeechUtility getUtility() {
        return utility;
    }
}
