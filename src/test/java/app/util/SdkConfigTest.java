/*
 * Checks under Robolectric that SdkConfig.init reads the settings file packaged with the app, that
 * the app id, key, secret and agent come back as stored, and that an unknown key gives null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void readsTheShippedSettingsFile() {
        // The settings are read through the test application's context before any getter is
        // queried.
        SdkConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("1001", SdkConfig.getAppId());
        assertEquals("standin-app-key", SdkConfig.getAppKey());
        assertEquals("standin-naver-secret", SdkConfig.getNaverClientSecret());
        // no channel entry in the installed package: the agent comes from the settings
        assertEquals("official", SdkConfig.getAgent());
        assertNull(SdkConfig.getProperty("no_such_key"));
    }
}
