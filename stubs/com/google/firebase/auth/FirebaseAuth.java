// Plain stand-in for Firebase Auth: signs a Google ID token in as a Firebase user (the same Google account
// always gets the same user id).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String idToken = credential.idToken;
        if (idToken == null || idToken.indexOf('.') <= 0) {
            return Task.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        // The Google account id leads the stand-in Google ID token.
        String googleId = idToken.substring(0, idToken.indexOf('.'));
        String uid = UUID.nameUUIDFromBytes(("google.com:" + googleId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        currentUser = new FirebaseUser(uid, uid + "." + UUID.randomUUID());
        return Task.forResult(new AuthResult() {
        });
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
