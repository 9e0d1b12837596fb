// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Chartboost ad SDK: an ad session with its
// state publisher.
package com.iab.omid.library.chartboost.adsession;

import com.iab.omid.library.chartboost.publisher.AdSessionStatePublisher;

public class a_2 {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher d() {
        return publisher;
    }
}
