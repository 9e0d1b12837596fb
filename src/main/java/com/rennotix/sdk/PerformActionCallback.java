/*
 * Single-method callback given to the three-argument PerformAction of IUser; it takes an int
 * result.
 */
package com.rennotix.sdk;

public interface PerformActionCallback {

    public void callback(int result);
}
