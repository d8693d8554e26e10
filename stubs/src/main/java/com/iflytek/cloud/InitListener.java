// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.InitListener).
package com.iflytek.cloud;

public interface InitListener {
    /** code is ErrorCode.SUCCESS when the engine is ready. */
    void onInit(int code);
}
