/*
 * Runs InputValidator's static checks under Robolectric, one test per check. Each test feeds one
 * bad value and expects false. It then reads the tip dialog that the failed check raised and
 * compares its content with a string resource. Last, it feeds a good value and expects true. tip()
 * asserts the dialog title and hands over to closeTip, so every failed check is followed by
 * exactly one tip() call before the next check runs. A later shown() lookup then sees only a
 * dialog raised by that later check, which is how the assertNull lines prove that passing input
 * raises none.
 */
package com.telvirio.ui;

import static com.telvirio.ui.UiTestRig.closeTip;
import static com.telvirio.ui.UiTestRig.string;
import static com.telvirio.ui.UiTestRig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.shown;

import android.app.Activity;
import android.widget.EditText;

import com.telvirio.ui.dialog.BKTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.InputValidator;

/** Each input check with one harmless mistake: the tip dialog names it; good input passes silently. */
@RunWith(RobolectricTestRunner.class)
public class UiInputValidatorTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A new, fully set-up activity for every test gives the validators a context and the tip
        // dialogs a window to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private EditText field(String text) {
        // Wraps a string in an EditText for the checks that read a view rather than a string:
        // isValidFieldInput and isValidRegistration.
        EditText e = new EditText(activity);
        e.setText(text);
        return e;
    }

    /** The tip shown for the failed check: its title is the tip title, its content is returned. */
    private String tip() {
        // shown returns the dialog of that class now on screen, or null when there is none, as the
        // assertNull checks rely on.
        BKTipDialog shownTip = shown(BKTipDialog.class);
        assertEquals(string("bk_dialog_title"), text(shownTip, "dia_tip_title"));
        return closeTip();
    }

    @Test
    public void accountMustNotBeEmpty() {
        assertFalse(InputValidator.isValidAccountInput(activity, ""));
        assertEquals(string("bk_input_email_and_acount"), tip());
        assertTrue(InputValidator.isValidAccountInput(activity, "a@b.io"));
        assertNull(shown(BKTipDialog.class));
    }

    @Test
    public void codeMustNotBeEmpty() {
        assertFalse(InputValidator.isValidCodeInput(activity, ""));
        assertEquals(string("bk_input_code"), tip());
        assertTrue(InputValidator.isValidCodeInput(activity, "123456"));
    }

    @Test
    public void accountNeedsEightCharactersAndPasswordSix() {
        // Type 0 is the account check: "abc1234" is 7 characters, one under the eight needed,
        // while "abc12345" has exactly 8 and passes.
        assertFalse(InputValidator.isValidFieldInput(0, field("abc1234")));
        assertEquals(string("bk_account_small"), tip());
        assertTrue(InputValidator.isValidFieldInput(0, field("abc12345")));
        // Type 1 is the password check: "abc12" has 5 characters and fails, and "abc123" reaches
        // the six needed.
        assertFalse(InputValidator.isValidLengthInput(activity, 1, "abc12"));
        assertEquals(string("bk_pwd_small"), tip());
        assertTrue(InputValidator.isValidLengthInput(activity, 1, "abc123"));
        assertNull(shown(BKTipDialog.class));
    }

    @Test
    public void passwordsMustMatch() {
        // The two values differ only in the case of the first letter, so the match is
        // case-sensitive.
        assertFalse(InputValidator.isPasswordMatching(activity, "secret1", "Secret1"));
        assertEquals(string("bk_pwd_defferent"), tip());
        assertTrue(InputValidator.isPasswordMatching(activity, "secret1", "secret1"));
    }

    @Test
    public void registrationChecksBothPasswordsThenTheMatch() {
        // "sec" has 3 characters and fails the length check before any comparison. "secret2"
        // passes the length check but fails the match, so length is checked first and the match
        // only after.
        assertFalse(InputValidator.isValidRegistration(field("secret1"), field("sec")));
        assertEquals(string("bk_pwd_small"), tip());
        assertFalse(InputValidator.isValidRegistration(field("secret1"), field("secret2")));
        assertEquals(string("bk_pwd_defferent"), tip());
        assertTrue(InputValidator.isValidRegistration(field("secret1"), field("secret1")));
        assertNull(shown(BKTipDialog.class));
    }
}
