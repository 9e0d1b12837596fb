// Plain stand-in for Firebase Auth's GetTokenResult. Its fields are what the SDK sends to its server as
// Google login data: the Firebase ID token and its claims ("sub" = the Firebase user id).
package com.google.firebase.auth;

import java.util.Collections;
import java.util.Map;

public class GetTokenResult {
    private final String token;
    private final Map<String, Object> claims;

    GetTokenResult(String token, String uid) {
        this.token = token;
        this.claims = Collections.<String, Object>singletonMap("sub", uid);
    }
}
