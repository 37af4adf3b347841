// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), because the real one is not served
// by the registries here. One piece of recognised text, as the JSON string the engine gives.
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
