// Plain stand-in for an internal class of the Open Measurement SDK bundled with the AppLovin ad SDK: base of the app-state
// observer; tells its listener whether the user is interacting with the app.
package com.iab.omid.library.applovin.internal;

abstract class d_2 {
    private a_2 listener;

    void a(a_2 listener) {
        this.listener = listener;
    }

    void b(boolean userInteraction) {
        if (listener != null) listener.a(userInteraction);
    }

    interface a_2 {
        void a(boolean userInteraction);
    }
}
