// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: the registry of open
// ad sessions. No ad SDK opens a measured session in this app, so it holds none.
package com.iab.omid.library.ironsrc.internal;

import com.iab.omid.library.ironsrc.adsession.a_2;

import java.util.Collection;
import java.util.Collections;

class c_2 {
    private static final c_2 INSTANCE = new c_2();

    static c_2 c() {
        return INSTANCE;
    }

    Collection<a_2> a() {
        return Collections.emptyList();
    }
}
