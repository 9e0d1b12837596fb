// Plain stand-in for Facebook's FacebookSdk.
package com.facebook;

public class FacebookSdk {
    public static String getSdkVersion() {
        return "stand-in";
    }
}
