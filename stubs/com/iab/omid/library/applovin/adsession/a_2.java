// Plain stand-in for an internal class of the Open Measurement SDK bundled with the AppLovin ad SDK: an ad session with its
// state publisher.
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.publisher.AdSessionStatePublisher;

public class a_2 {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher d() {
        return publisher;
    }
}
