// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: the device-volume callback.
package com.iab.omid.library.ironsrc.devicevolume;

public interface c_2 {
    void a(float volume);
}
