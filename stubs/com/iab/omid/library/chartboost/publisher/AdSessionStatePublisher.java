// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Chartboost ad SDK: publishes an ad
// session's state; keeps the device volume last pushed to it.
package com.iab.omid.library.chartboost.publisher;

public class AdSessionStatePublisher {
    private float deviceVolume;

    public synchronized void a(float volume) {
        deviceVolume = volume;
    }
}
