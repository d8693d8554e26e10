// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.RecognizerResult): one piece of
// recognised text, as JSON or plain text per the recognizer's result_type.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
