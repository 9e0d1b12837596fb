/*
 * Holds one shared instance that caches a float value for b(), pushes each new value to every
 * agent from c_2.c().a(), and switches TreeWalker between h() and g() on a boolean callback.
 */
package com.iab.omid.library.applovin.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.applovin.walking.TreeWalker;

public class i_2 implements com.iab.omid.library.applovin.devicevolume.c_2, d_2.a_2 {

    private static i_2 f;
    private final com.iab.omid.library.applovin.devicevolume.b_2 c;

    private final com.iab.omid.library.applovin.devicevolume.e_2 b;

    private com.iab.omid.library.applovin.devicevolume.d_2 d;

    private c_2 e;

    private c_2 a() {
        if (e == null) {
            e = c_2.c();
        }

        return e;
    }

    public i_2(com.iab.omid.library.applovin.devicevolume.e_2 receiverFactory, com.iab.omid.library.applovin.devicevolume.b_2 settingProvider) {
        this.b = receiverFactory;
        this.c = settingProvider;
    }

    /**
     * Lazily builds the single instance with a new b_2 and e_2; later calls return that same
     * object.
     */
    public static i_2 c() {
        if (f == null) {
            com.iab.omid.library.applovin.devicevolume.b_2 settingProvider = new com.iab.omid.library.applovin.devicevolume.b_2();
            com.iab.omid.library.applovin.devicevolume.e_2 receiverFactory = new com.iab.omid.library.applovin.devicevolume.e_2();

            f = new i_2(receiverFactory, settingProvider);
        }
        return f;
    }

    /**
     * Starts at 0.0f, so b() returns 0 until a(float) first runs; after a(0.5f) it returns 0.5f.
     */
    private float a = 0.0f;

    // Stores the new volume and forwards it to every registered ad session.
    @Override
    public void a(float volume) {
        this.a = volume;

        for (com.iab.omid.library.applovin.adsession.a_2 agent : a().a()) {
            agent.d().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.applovin.devicevolume.a_2 deviceListener = c.a();

        // The no-argument Handler uses the calling thread's Looper, so call this on a thread that
        // has one.
        d = b.a(new Handler(), context, deviceListener, this);
    }

    @Override
    public void a(boolean userInteraction) {
        if (userInteraction) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public float b() {
        return a;
    }

    /**
     * d is only set by a(Context), which must run first or d.c() throws NullPointerException.
     */
    public void d() {
        b_2.g().a(this);
        b_2.g().e();
        TreeWalker.getInstance().h();
        d.c();
    }

    public void e() {
        TreeWalker.getInstance().j();
        b_2.g().f();
        d.d();
    }
}
