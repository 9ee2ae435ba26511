package com.alretix.juanc.senaladvertencia.billing;

/**
 * The result of an in-app billing operation: its response code and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
