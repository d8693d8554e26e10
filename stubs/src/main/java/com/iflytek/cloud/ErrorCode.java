// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ErrorCode).
package com.iflytek.cloud;

public final class ErrorCode {

    private ErrorCode() {
    }

    public static final int SUCCESS = 0;

    /** Nothing was recognised (no speech reached the stand-in). */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
