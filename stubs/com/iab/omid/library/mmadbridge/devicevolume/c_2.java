// Plain stand-in for an internal class of the Open Measurement SDK bundled with the Mintegral ad SDK: the device-volume callback.
package com.iab.omid.library.mmadbridge.devicevolume;

public interface c_2 {
    void a(float volume);
}
