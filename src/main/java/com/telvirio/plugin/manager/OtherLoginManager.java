/*
 * Runs third-party sign-in for Google, Facebook and Naver through one singleton and hands the
 * resulting token on. login records the chosen type and starts that provider's flow. Google and
 * Facebook finish through onActivityResult, which the host activity forwards, while Naver reports
 * through its own callback. A Google account is exchanged for a Firebase credential, and the
 * Firebase ID token is what gets passed on. A success goes to the bind listener when one is set,
 * otherwise to the LoginPresenter. The setters keep callBack and the bind listener from being set
 * at the same time.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvirio.listener.BKArgsListener;
import com.telvirio.listener.BKLoginInf;
import com.telvirio.plugin.listener.NaverInf;
import com.telvirio.plugin.manager.tool.LoginType;
import com.telvirio.protocol.param.FaceBookParams;
import com.telvirio.protocol.param.GoogleParams;
import com.telvirio.protocol.param.NaverParams;
import com.telvirio.ui.mvp.presenter.LoginPresenter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import app.util.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OtherLoginManager {
    private final String TAG = "OtherLoginManager";
    /**
     * Request code that onActivityResult matches to recognize the Google sign-in result.
     */
    private final int GoogleCode = 2001;
    private final int FaceBookCode = 2002;

    private CallbackManager callbackManager;
    private BKLoginInf callBack;
    private LoginPresenter loginPresenter;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Last type passed to login, echoed back in every failure sent to callBack.
     */
    private LoginType curLogin;
    private FirebaseAuth mAuth;
    private long lastClickLoginTime=0;
    private final long mDelay = 3000;
    private BKArgsListener bindBKListener;
    /**
     * Gates most diagnostic logs below, including account ids and the Firebase token.
     */
    private boolean debug=true;

    private static class LoginManagerBuilder {
        public static final OtherLoginManager INSTANCE = new OtherLoginManager();
    }

    public static OtherLoginManager getInstance() {
        return LoginManagerBuilder.INSTANCE;
    }

    /**
     * Initializes Firebase and the Naver client with the Naver id, secret and name read from
     * SdkConfig.
     */
    public void init(Context context) {
        FirebaseApp.initializeApp(context);
        NaverManagerInf.getInstance().loginInit(context, SdkConfig.getNaverClientId(), SdkConfig.getNaverClientSecret(), SdkConfig.getNaverClientName());
    }

    public void login(final Activity act, LoginType loginType) {
        // Saved before dispatch so every failure callback can say which provider failed. A type
        // not matched below does nothing and fires no callback.
        curLogin = loginType;
        switch (loginType) {
            case GOOGLE:
                googleLogin(act);
                break;
            case FACEBOOK:
                facebookLogin(act);
                break;
            case NAVER:
                naverLogin(act);
                break;
            default:
                break;
        }
    }

    private void googleLogin(final Activity act) {
        // Configure Google Sign In
        mAuth=FirebaseAuth.getInstance();
        // requestIdToken asks for an ID token for the configured client id, which
        // firebaseAuthWithGoogle needs to build the credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SdkConfig.getGoogleClientId())
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(act, gso);
        act.startActivityForResult(mGoogleSignInClient.getSignInIntent(), GoogleCode);
    }

    private void facebookLogin(final Activity act) {
        // Logs out any earlier Facebook session, then creates a new CallbackManager that replaces
        // the previous one before asking for public_profile and email.
        LoginManager.getInstance().logOut();
        callbackManager = CallbackManager.Factory.create();
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");
        LoginManager.getInstance().logInWithReadPermissions(act, permissionNeeds);
        // The callback can be registered after logInWithReadPermissions because the result only
        // arrives later, through callbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if(debug){Log.e(TAG, "ssss facebook loginResult: "+ loginResult.getAccessToken().getUserId());}
                // A Graph "me" request fetches the email. On a response error, a missing field or
                // a null object, the catch leaves email empty and the token is still forwarded.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        String email="";
                        try {
                            if (response.getError() != null) {
                                if(debug)Log.e(TAG, "email error: "+response.getError());
                            } else {
                                email = jsonObject.getString("email");
                                if(debug)Log.e(TAG, "email scuccess: "+jsonObject.toString());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The bind listener takes priority. The presenter runs only when none is
                        // set, and with neither set the result is dropped.
                        if(bindBKListener!=null){
                            bindBKListener.onSuccess(loginResult.getAccessToken(),email);
                        }else{
                            if(loginPresenter!=null){
                                loginPresenter.faceBookLogin(act,new FaceBookParams(loginResult.getAccessToken(),email));
                            }
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "last_name,first_name,email");//data字段指定输出具体哪些字段
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.e(TAG, "ccc facebook : ");
                if (callBack != null) {
                    callBack.onFail("facebook cancel", curLogin);
                }
                if (bindBKListener != null) {
                    bindBKListener.onFail("cannel");
                }
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "eee facebook error: " + e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage(), curLogin);
                }
                if (bindBKListener != null) {
                    bindBKListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * A Naver failure goes only to callBack, and a success only to the presenter, so a bind
     * listener never hears from this flow.
     */
    private void naverLogin(final Activity act) {
        NaverManagerInf.getInstance().login(act, new NaverInf() {
            @Override
            public void login(boolean res, String info) {
                if (res) {
                    if(loginPresenter!=null){
                        loginPresenter.naverLogin(act,new NaverParams(info));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(info, curLogin);
                    }
                }
            }
        });
    }

    /**
     * Signs in to Firebase with the Google ID token and, on success, forwards Firebase's own ID
     * token rather than the Google one.
     */
    private void firebaseAuthWithGoogle(final Activity act, final String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential).addOnCompleteListener(act,new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.e(TAG,"signInWithCredential:success");
                    FirebaseUser user = mAuth.getCurrentUser();
                    if(debug) Log.e(TAG,"id="+user.getUid() + "  token="+ user.getIdToken(false).getResult().toString());
                    if(bindBKListener!=null){
                        bindBKListener.onSuccess(user.getIdToken(false).getResult());
                    }else{
                        if(loginPresenter!=null){
                            loginPresenter.googleLogin(act,new GoogleParams(user.getIdToken(false).getResult()));
                        }
                    }
                } else {
                    // On failure, each listener that is set is told, the bind listener and
                    // callBack with separate messages.
                    if(bindBKListener!=null){
                        bindBKListener.onFail("google bind fail");
                    }
                    if (callBack != null) {
                        callBack.onFail("google login fail", curLogin);
                    }
                    Log.e(TAG,"signInWithCredential:failure", task.getException());
                }
            }
        });
    }

    public void onActivityResult(final Activity act, final int requestCode, final int resultCode, final Intent data) {
        // Any result first goes to the Facebook manager once a Facebook login has created one. The
        // Google result is then picked out by its request code.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == GoogleCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(debug) Log.e(TAG,"account id:" + account.getId());

                if(debug) Log.e(TAG,"firebaseAuthWithGoogle id:" + account.getId());
                if(debug) Log.e(TAG,"firebaseAuthWithGoogle token:" + (account.getIdToken() != null));
                if(debug) Log.e(TAG,"firebaseAuthWithGoogle email:" + account.getEmail());
                firebaseAuthWithGoogle(act,account.getIdToken());

            } catch (ApiException e) {
                Log.e(TAG, "Google sign in failed: msg=" + e + "  code=" + e.getStatusCode());
                if (callBack != null) {
                    callBack.onFail("google:"+e.getMessage(), curLogin);
                }
            }
        }
    }

    /**
     * Clears the bind listener, so later results take the login path.
     */
    public void setCallBack(BKLoginInf callBack) {
        this.bindBKListener=null;
        this.callBack = callBack;
    }
    /**
     * Clears callBack so bind failures are not also reported as login failures. The presenter
     * stays set but is bypassed while a bind listener exists.
     */
    public void setBindCallback(BKArgsListener bindBKListener) {
        this.callBack = null;
        this.bindBKListener = bindBKListener;
    }

    /**
     * Also clears the bind listener, so later successes reach this presenter.
     */
    public void setLoginPresenter(LoginPresenter presenter){
        this.bindBKListener=null;
        this.loginPresenter = presenter;
    }
}
