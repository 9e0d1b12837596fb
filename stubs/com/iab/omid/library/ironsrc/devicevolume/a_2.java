// Plain stand-in for an internal class of the Open Measurement SDK bundled with the ironSource ad SDK: reads the media volume
// as a fraction of its maximum.
package com.iab.omid.library.ironsrc.devicevolume;

import android.media.AudioManager;

public class a_2 {
    float a(AudioManager audio) {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }
}
