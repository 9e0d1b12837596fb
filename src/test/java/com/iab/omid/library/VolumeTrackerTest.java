/*
 * Runs one parameterised test for each named class. Each class is loaded by reflection from
 * com.iab.omid.library and driven only through its methods c, a, d, b and e. The test expects
 * that, after a and d, b gives the media stream's volume divided by the stream's maximum, that b
 * follows a change, and that after e b keeps its last value. The main looper is idled so that
 * content-observer callbacks run between steps.
 */
package com.iab.omid.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The five ad SDKs' volume trackers differ only in the names they call, so one test runs each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VolumeTrackerTest {

    /**
     * name = "{0}" labels each run with its class suffix, so a failure shows which one broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> trackers() {
        return Arrays.asList(new Object[][] {{"applovin.internal.i_2"}, {"chartboost.internal.i_2"},
                {"ironsrc.internal.i_2"}, {"mmadbridge.internal.i_2"}, {"unity3d.internal.h_2"}});
    }

    private final String tracker;

    public VolumeTrackerTest(String tracker) {
        this.tracker = tracker;
    }

    @Test
    public void startedTrackerFollowsTheMediaVolumeUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Class<?> type = Class.forName("com.iab.omid.library." + tracker);
        // c is invoked statically with no receiver, and its result is the object that the other
        // methods are called on.
        Object volumes = type.getMethod("c").invoke(null);
        type.getMethod("a", Context.class).invoke(volumes, context);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        type.getMethod("d").invoke(volumes);
        // A delta of 0 works because both sides are the same float division, 5 / max.
        assertEquals(5 / max, (float) type.getMethod("b").invoke(volumes), 0f);

        changeVolume(context, audio, 10);
        assertEquals(10 / max, (float) type.getMethod("b").invoke(volumes), 0f);

        // After e, the change to 2 is expected not to show, so b still gives 10 / max.
        type.getMethod("e").invoke(volumes);
        changeVolume(context, audio, 2);
        assertEquals(10 / max, (float) type.getMethod("b").invoke(volumes), 0f);
    }

    private static void changeVolume(Context context, AudioManager audio, int index) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // The change is announced on the settings URI for volume_music_speaker, and the main
        // looper is idled so that any observer registered there runs before the next assertion.
        context.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
