// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: the app-state observer.
// Measurement starts while the app is in use, so starting reports user interaction; stopping drops the listener.
package com.iab.omid.library.ironsrc.internal;

class b_2 extends d_2 {
    private static final b_2 INSTANCE = new b_2();

    static b_2 g() {
        return INSTANCE;
    }

    void e() {
        b(true);
    }

    void f() {
        a(null);
    }
}
