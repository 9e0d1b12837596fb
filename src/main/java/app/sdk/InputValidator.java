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
    public static boolean isValidAccountInput(Context mContext, String username) {
        // Every false result here has already shown a dialog, so callers need not show another.
        if (TextUtils.isEmpty(username)) {
            showTipDialog(mContext, ResUtil.getString(mContext, "bk_input_email_and_acount"));
            return false;
        }
        return true;
    }

    public static boolean isValidCodeInput(Context mContext, String code) {
        if (TextUtils.isEmpty(code)) {
            showTipDialog(mContext, ResUtil.getString(mContext, "bk_input_code"));
            return false;
        }
        return true;
    }

    public static void showTipDialog(Context mContext, String content) {
        new BKTipDialog(mContext, ResUtil.getString(mContext, "bk_dialog_title"), content).show();
    }

    public static boolean isValidFieldInput(int type, EditText et) {
        Context context = et.getContext();
        String str = et.getText().toString();
        return isValidLengthInput(context, type, str);
    }

    // type 为 0 时按账号校验（至少 8 位），否则按密码校验（至少 6 位）
    public static boolean isValidLengthInput(Context mContext, int type, String passWord) {

        // Type 0 needs at least 8 characters and any other type at least 6. "abcdef" passes as a
        // password but fails as an account, and "abc12" fails both.
        int length = type == 0 ? 8 : 6;
        if (TextUtils.isEmpty(passWord) || passWord.length() < length) {
            showTipDialog(mContext, ResUtil.getString(mContext,
                    type == 0 ? "bk_account_small" : "bk_pwd_small"));
            return false;
        }
        return true;
    }

    public static boolean isPasswordMatching(Context context, String s, String s1) {
        // s must be non-null. The match is exact and case-sensitive.
        if (s.equals(s1)) {
            return true;
        }
        showTipDialog(context, ResUtil.getString(context, "bk_pwd_defferent"));
        return false;
    }

    public static boolean isValidRegistration(EditText et1, EditText et2) {
        // Both fields are checked as passwords (type 1). && stops at the first failure, so at most
        // one dialog shows.
        return isValidLengthInput(et1.getContext(), 1, et1.getText().toString())
                && isValidLengthInput(et2.getContext(), 1, et2.getText().toString())
                && isPasswordMatching(et1.getContext(), et1.getText().toString(), et2.getText().toString());
    }
}
