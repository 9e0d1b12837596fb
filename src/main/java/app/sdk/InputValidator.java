/*
 * Static checks for account, code and password fields. Each check returns false after showing a
 * titled tip dialog with a localized message, so callers only branch on the boolean. The
 * registration check chains the length and match checks so that at most one dialog appears.
 */
package app.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.ui.dialog.BKTipDialog;

/**
 * 输入内容校验器
 */
public abstract class InputValidator {
    public static boolean isValidAccountInput(Context context, String username) {
        if (TextUtils.isEmpty(username)) {
            showTipDialog(context, ResUtil.getString(context, "bk_input_email_and_acount"));
            return false;
        }
        return true;
    }

    public static boolean isValidCodeInput(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            showTipDialog(context, ResUtil.getString(context, "bk_input_code"));
            return false;
        }
        return true;
    }

    public static void showTipDialog(Context context, String content) {
        // The title is looked up as a string resource. The content text is shown as given.
        new BKTipDialog(context, ResUtil.getString(context, "bk_dialog_title"), content).show();
    }

    public static boolean isValidFieldInput(int type, EditText et) {
        return isValidLengthInput(et.getContext(), type, et.getText().toString());
    }

    // type 为 0 时按账号校验（至少 8 位），否则按密码校验（至少 6 位）
    public static boolean isValidLengthInput(Context context, int type, String input) {

        // Example: "abc1234" has 7 characters, so it fails with type 0 (minimum 8) but passes with
        // any other type (minimum 6).
        int minLength = type == 0 ? 8 : 6;
        if (TextUtils.isEmpty(input) || input.length() < minLength) {
            showTipDialog(context, ResUtil.getString(context,
                    type == 0 ? "bk_account_small" : "bk_pwd_small"));
            return false;
        }
        return true;
    }

    public static boolean isPasswordMatching(Context context, String password, String passwordAgain) {
        // password must be non-null. The match is exact and case-sensitive.
        if (password.equals(passwordAgain)) {
            return true;
        }
        showTipDialog(context, ResUtil.getString(context, "bk_pwd_defferent"));
        return false;
    }

    public static boolean isValidRegistration(EditText pwdEdit, EditText pwdAgainEdit) {
        // The checks run left to right and stop at the first failure. A too-short first password
        // stops before the second is checked, and the match test runs only when both lengths pass.
        return isValidLengthInput(pwdEdit.getContext(), 1, pwdEdit.getText().toString())
                && isValidLengthInput(pwdAgainEdit.getContext(), 1, pwdAgainEdit.getText().toString())
                && isPasswordMatching(pwdEdit.getContext(), pwdEdit.getText().toString(), pwdAgainEdit.getText().toString());
    }
}
