// Plain stand-in for Firebase Auth's FirebaseUser: the signed-in user and its current ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    private final GetTokenResult token;

    FirebaseUser(String uid, String idToken) {
        this.uid = uid;
        this.token = new GetTokenResult(idToken, uid);
    }

    public String getUid() {
        return uid;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Task.forResult(token);
    }
}
