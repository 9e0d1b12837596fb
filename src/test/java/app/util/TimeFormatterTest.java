/*
 * Checks how TimeFormatter.formatTimeAgo picks its output from the elapsed time: under a minute,
 * then minutes, hours and days, and past the week a full date in formatMillis's pattern.
 * expected() supplies the wanted string for each unit case, because a moment that falls in the
 * previous calendar year shows as a date instead.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatTimeAgoPicksTheUnitByItsThresholds() {
        long now = System.currentTimeMillis();
        // 59 s is below the one-minute threshold, so no unit is shown.
        assertEquals("just now", TimeFormatter.formatTimeAgo(context, now - 59_000L));
        // 61 s is just over a minute, and the count is whole minutes, 1, with the plural word left
        // as it is.
        assertEquals(expected(now, 61_000L, "1 minutes ago"), TimeFormatter.formatTimeAgo(context, now - 61_000L));
        assertEquals(expected(now, 3 * 3600_000L + 5_000L, "3 hours ago"),
                TimeFormatter.formatTimeAgo(context, now - 3 * 3600_000L - 5_000L));
        assertEquals(expected(now, 2 * 86400_000L + 5_000L, "2 days ago"),
                TimeFormatter.formatTimeAgo(context, now - 2 * 86400_000L - 5_000L));
        // Eight days back is past the week window, so the date is expected.
        long old = now - 8 * 86400_000L;
        assertEquals(TimeFormatter.formatMillis(old, "yyyy年MM月dd日"), TimeFormatter.formatTimeAgo(context, old));
    }

    /** Within the week the unit is shown, unless the moment lies in the previous calendar year. */
    private static String expected(long now, long ago, String unit) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(now - ago);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // For example, on 1 January two days back lands in the previous year, so the date pattern
        // is expected instead of "2 days ago".
        return then.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                ? TimeFormatter.formatMillis(now - ago, "yyyy年MM月dd日") : unit;
    }
}
