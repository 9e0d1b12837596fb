// Plain stand-in for Google Play Billing (com.android.billingclient.api): only the members this app calls.
package com.android.billingclient.api;

/** The outcome of a billing call: a response code and a message for logs. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;
    private final int subResponseCode;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.subResponseCode = 0;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getOnPurchasesUpdatedSubResponseCode() {
        return subResponseCode;
    }
}
