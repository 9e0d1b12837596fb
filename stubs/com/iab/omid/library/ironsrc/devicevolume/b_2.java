// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: provides the volume reader.
package com.iab.omid.library.ironsrc.devicevolume;

public class b_2 {
    public a_2 a() {
        return new a_2();
    }
}
