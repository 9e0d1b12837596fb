// Plain stand-in for the Facebook login and share screens: logs the stand-in account in (a new token each
// time) or publishes the shared media at once, and returns the outcome as the activity result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String ACTION_LOGIN = "login", ACTION_SHARE = "share";
    public static final String ACTION = "action", URI = "uri", TOKEN = "token", USER_ID = "userId", POST_ID = "postId";
    static final String ERROR = "error";
    /** The stand-in Facebook account; tests may change it. */
    public static volatile String accountEmail = "player@facebook.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri uri = in.getParcelableExtra(URI);
        if (ACTION_LOGIN.equals(in.getStringExtra(ACTION))) {
            String userId = String.valueOf(Math.abs((long) accountEmail.hashCode()) + 10000000000000L);
            setResult(RESULT_OK, new Intent().putExtra(TOKEN, "EAA" + UUID.randomUUID().toString().replace("-", ""))
                    .putExtra(USER_ID, userId));
        } else if (uri == null || uri.toString().isEmpty()) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, "Nothing to share: the content has no media"));
        } else {
            setResult(RESULT_OK, new Intent().putExtra(POST_ID, String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()))));
        }
        finish();
    }
}
