// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Mintegral ad SDK: an ad session with its
// state publisher.
package com.iab.omid.library.mmadbridge.adsession;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

public class a_2 {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
