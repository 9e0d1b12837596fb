// Plain stand-in for Google Sign-In's GoogleSignIn: reads the account the stand-in sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Status code of a sign-in the user left without choosing an account. */
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInActivity.ID) == null) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(SignInActivity.STATUS, SIGN_IN_CANCELLED);
            return Task.forException(new ApiException(status));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra(SignInActivity.ID),
                data.getStringExtra(SignInActivity.ID_TOKEN), data.getStringExtra(SignInActivity.EMAIL)));
    }
}
