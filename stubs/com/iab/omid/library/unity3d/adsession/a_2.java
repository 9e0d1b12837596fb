// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Unity Ads ad SDK: an ad session with its
// state publisher.
package com.iab.omid.library.unity3d.adsession;

import com.iab.omid.library.unity3d.publisher.AdSessionStatePublisher;

public class a_2 {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
