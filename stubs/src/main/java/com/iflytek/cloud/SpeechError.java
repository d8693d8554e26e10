// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechError).
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /** The description, followed by the error code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
