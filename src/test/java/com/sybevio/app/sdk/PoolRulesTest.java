/*
 * Checks the event rules of PoolProxyChannel, mostly without init or login: once-only events keyed
 * per role, retention counted in days of the year since role creation, revenue divided and rounded
 * half up, and the power and total-recharge thresholds. Events are counted in
 * FirebaseAnalytics.EVENTS through PoolTestRig.count, and the channel's stored state is seeded and
 * read in the channel_event_info preferences.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybevio.app.sdk.framework.PoolSdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

/** The rules the channel's events rest on. */
@RunWith(RobolectricTestRunner.class)
public class PoolRulesTest {
    private PoolTestRig rig;

    @Before
    public void setUp() {
        rig = new PoolTestRig();
    }

    @After
    public void tearDown() {
        PoolTestRig.reset();
    }

    @Test
    public void onceOnlyEventsAreKeptPerRole() {
        PoolSdkHelper.trackEvent("af_join_guild", null);
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "A", 0));
        PoolSdkHelper.trackEvent("af_join_guild", null);
        PoolSdkHelper.trackEvent("af_join_guild", null);
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "B", 0));
        PoolSdkHelper.trackEvent("af_join_guild", null);
        // before any role the key ends in "_", then one per role
        assertEquals(3, PoolTestRig.count("joinThegang"));
        assertEquals(true, prefs().getBoolean("joinThegang_A", false));
        assertEquals(true, prefs().getBoolean("joinThegang_", false));
    }

    @Test
    public void retentionCountsDaysSinceRoleCreation() {
        // Creation days are day-of-year numbers, so the days elapsed are a plain difference within
        // the year.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // today - 1 is counted as D2, today - 2 as D3 and today - 6 as D7.
        createdDaysAgo("d2", today - 1);
        createdDaysAgo("d3", today - 2);
        createdDaysAgo("d7", today - 6);
        // a creation day after today counts as last year: 365 days are added
        createdDaysAgo("wrap", today + 364);
        // today - 3 is D4, which has no event, so no count grows.
        createdDaysAgo("d4", today - 3);
        // 2 = role d2 plus role wrap, whose day today + 364 becomes today - 1 once 365 is added.
        assertEquals(2, PoolTestRig.count("Payer_D2_Retention"));
        assertEquals(1, PoolTestRig.count("Payer_D3_Retention"));
        assertEquals(1, PoolTestRig.count("Payer_D7_Retention"));
    }

    @Test
    public void retentionNeedsAPurchaseOnTheCreationDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The creation day is stored but no reg_day_has_purchase_np entry is, so no retention
        // event fires.
        prefs().edit().putString("create_role_np", String.valueOf(today - 1)).commit();
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "np", 0));
        assertEquals(0, PoolTestRig.count("Payer_D2_Retention"));
        // with no stored creation day, today becomes the creation day
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", "fresh", 0));
        // The creation day is stored as a day-of-year string under create_role_ plus the role id.
        assertEquals(String.valueOf(today), prefs().getString("create_role_fresh", ""));
    }

    @Test
    public void revenueIsDividedAndRoundedHalfUp() {
        PoolProxyChannel channel = PoolProxyChannel.getInstance();
        // 7.99 / 3 = 2.663 rounds to 3, 7.99 / 6 = 1.33 to 1, 4.5 / 3 = 1.5 rounds half up to 2,
        // and 1.49 / 3 = 0.497 to 0.
        assertEquals(3, channel.divideAndRoundIntStr("7.99", 3));
        assertEquals(1, channel.divideAndRoundIntStr("7.99", 6));
        assertEquals(2, channel.divideAndRoundIntStr("4.5", 3));
        assertEquals(0, channel.divideAndRoundIntStr("1.49", 3));
        // A non-numeric string throws rather than giving 0.
        assertThrows(NumberFormatException.class, () -> channel.divideAndRoundIntStr("null", 3));
    }

    @Test
    public void powerThresholdsAreInclusiveAndCumulative() {
        // 5000000 is expected to meet the power_500w threshold inclusively and so also to fire
        // power_300w and power_100w, but not power_1000w.
        PoolSdkHelper.submitRoleData(PoolTestRig.role("3", "p", 5000000));
        assertEquals(1, PoolTestRig.count("power_500w"));
        assertEquals(1, PoolTestRig.count("power_300w"));
        assertEquals(1, PoolTestRig.count("power_100w"));
        assertEquals(0, PoolTestRig.count("power_1000w"));
        // At 100000000 power_1e8 fires, while power_100w stays at 1, so each threshold event is
        // sent once for the role.
        PoolSdkHelper.submitRoleData(PoolTestRig.role("3", "p", 100000000));
        assertEquals(1, PoolTestRig.count("power_1e8"));
        assertEquals(1, PoolTestRig.count("power_100w"));
    }

    @Test
    public void rechargeThresholdsAreExclusive() {
        // 0.9 is below 0.99, so nothing fires; the value is accepted as a String or as a number.
        PoolSdkHelper.trackEvent("total_recharge", Map.of("total_recharge_value", "0.9"));
        assertEquals(0, PoolTestRig.count("charge_0_99"));
        PoolSdkHelper.trackEvent("total_recharge", Map.of("total_recharge_value", 60));
        // 60 exceeds every threshold up to 49.99 but not 99.99.
        assertEquals(1, PoolTestRig.count("charge_0_99"));
        assertEquals(1, PoolTestRig.count("charge_4_99"));
        assertEquals(1, PoolTestRig.count("charge_9_99"));
        assertEquals(1, PoolTestRig.count("charge_49_99"));
        assertEquals(0, PoolTestRig.count("charge_99_99"));
        // 100 adds only charge_99_99, and the events already sent stay at 1.
        PoolSdkHelper.trackEvent("total_recharge", Map.of("total_recharge_value", "100"));
        assertEquals(1, PoolTestRig.count("charge_0_99"));
        assertEquals(1, PoolTestRig.count("charge_99_99"));
    }

    /** A role created on the given day of the year, with a purchase that day, enters the game. */
    private void createdDaysAgo(String roleId, int creationDay) {
        // Seeds the creation day and the creation-day purchase flag that retention needs, both
        // keyed by role id.
        prefs().edit().putString("create_role_" + roleId, String.valueOf(creationDay))
                .putString("reg_day_has_purchase_" + roleId, "1").commit();
        PoolSdkHelper.submitRoleData(PoolTestRig.role("1", roleId, 0));
    }

    private SharedPreferences prefs() {
        // The channel keeps its event state in this preferences file of the rig's activity.
        return rig.activity.getSharedPreferences("channel_event_info", Context.MODE_PRIVATE);
    }
}
