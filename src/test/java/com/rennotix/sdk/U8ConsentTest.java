/*
 * Drives PrivacyActivity under Robolectric through its three exits. Agreeing stores the isagree
 * flag in the "privacy" preferences and starts UnityMainActivity. Cancelling finishes without
 * storing or starting anything. The first clickable span in the content opens PrivacyWebActivity
 * for the privacy agreement. Views are found by resource name through ResUtil.
 */
package com.rennotix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvirio.baseui.utils.ResUtil;
import com.weltevex.mhtx.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U8ConsentTest {

    @Test
    public void agreeStoresConsentAndStartsTheGame() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(ResUtil.getId(privacy, "tv_agree")).performClick();

        // The flag is read with default false, so the assertion passes only if agreeing wrote
        // true.
        assertTrue(privacy.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("isagree", false));
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(UnityMainActivity.class.getName(), next.getComponent().getClassName());
        // After agreeing, the activity is expected both to launch the game activity and to finish
        // itself.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutStoringConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(ResUtil.getId(privacy, "tv_cancel")).performClick();

        assertTrue(privacy.isFinishing());
        // contains, not getBoolean, proves that cancel writes no value at all, not even false.
        assertFalse(privacy.getSharedPreferences("privacy", Context.MODE_PRIVATE).contains("isagree"));
        assertEquals(null, shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensTheAgreementPage() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView content = privacy.findViewById(ResUtil.getId(privacy, "tv_content"));
        // The content text is expected to be Spanned, and links[0] is taken as the privacy link,
        // so the order of the spans in the text matters.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);

        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        // With agreementName "privacy", the web activity is expected to show the matching title
        // and load u8_agreement_privacy.html from the assets.
        assertEquals("privacy", page.getStringExtra("agreementName"));
        // Opening the agreement leaves the consent screen open underneath.
        assertFalse(privacy.isFinishing());

        // The web activity is built from the same intent the link started, so it gets the extras
        // checked above.
        PrivacyWebActivity web = Robolectric.buildActivity(PrivacyWebActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(ResUtil.getId(web, "tv_title"))).getText().toString());
        WebView view = web.findViewById(ResUtil.getId(web, "wv_webview"));
        // The shadow WebView records the last URL loaded, so the page is checked without rendering
        // it.
        assertEquals("file:///android_asset/u8_agreement_privacy.html", shadowOf(view).getLastLoadedUrl());
        web.findViewById(ResUtil.getId(web, "btn_close")).performClick();
        assertTrue(web.isFinishing());
    }
}
