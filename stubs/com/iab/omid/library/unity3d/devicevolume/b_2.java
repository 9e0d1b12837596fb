// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Unity Ads ad SDK: provides the volume reader.
package com.iab.omid.library.unity3d.devicevolume;

public class b_2 {
    public a_2 a() {
        return new a_2();
    }
}
