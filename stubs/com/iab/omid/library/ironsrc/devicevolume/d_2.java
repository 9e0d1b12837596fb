// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: watches the system
// settings and reports each change of the media volume to its callback.
package com.iab.omid.library.ironsrc.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class d_2 extends ContentObserver {
    private final Context context;
    private final a_2 reader;
    private final c_2 callback;
    private float volume = -1f;

    d_2(Handler handler, Context context, a_2 reader, c_2 callback) {
        super(handler);
        this.context = context;
        this.reader = reader;
        this.callback = callback;
    }

    /** Starts observing and reports the current volume. */
    public void c() {
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        onChange(false);
    }

    /** Stops observing. */
    public void d() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float now = reader.a((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (now != volume) {
            volume = now;
            callback.a(now);
        }
    }
}
