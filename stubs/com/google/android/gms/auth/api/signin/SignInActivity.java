// Plain stand-in for the Google account picker: signs the stand-in account in at once and returns it as the
// activity result (RESULT_OK), or returns the status code it was told to fail with (RESULT_CANCELED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

public class SignInActivity extends Activity {
    static final String CLIENT_ID = "clientId", ID = "id", ID_TOKEN = "idToken", EMAIL = "email", STATUS = "status";
    /** The stand-in Google account; tests may change it. */
    public static volatile String accountEmail = "player@gmail.example";
    /** Set by tests: a non-zero status code makes sign-in fail with it (12501 = cancelled). */
    public static volatile int failStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(CLIENT_ID);
        // 10 = developer error: no server client id was requested.
        int status = failStatus != 0 ? failStatus : TextUtils.isEmpty(clientId) ? 10 : 0;
        if (status != 0) {
            setResult(RESULT_CANCELED, new Intent().putExtra(STATUS, status));
        } else {
            String id = String.valueOf(Math.abs((long) accountEmail.hashCode()) + 100000000000L);
            // The ID token names the account and the client it was issued to.
            String idToken = id + "." + clientId + "." + UUID.randomUUID();
            setResult(RESULT_OK, new Intent().putExtra(ID, id).putExtra(ID_TOKEN, idToken).putExtra(EMAIL, accountEmail));
        }
        finish();
    }
}
