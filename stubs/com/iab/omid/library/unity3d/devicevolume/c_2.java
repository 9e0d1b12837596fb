// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Unity Ads ad SDK: the device-volume callback.
package com.iab.omid.library.unity3d.devicevolume;

public interface c_2 {
    void a(float volume);
}
