// Plain stand-in for the Facebook SDK's callback registry: routes the result of the stand-in Facebook screen
// (FacebookActivity) to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    /** Turns a successful result intent into the callback's result type. */
    public interface Reader<R> {
        R read(Intent data);
    }

    private final Map<Integer, Registration<?>> callbacks = new HashMap<>();

    private static class Registration<R> {
        final FacebookCallback<R> callback;
        final Reader<R> reader;

        Registration(FacebookCallback<R> callback, Reader<R> reader) {
            this.callback = callback;
            this.reader = reader;
        }

        void deliver(int resultCode, Intent data) {
            String error = data == null ? null : data.getStringExtra(FacebookActivity.ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(reader.read(data));
            }
        }
    }

    public synchronized <R> void register(int requestCode, FacebookCallback<R> callback, Reader<R> reader) {
        callbacks.put(requestCode, new Registration<>(callback, reader));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration;
        synchronized (this) {
            registration = callbacks.get(requestCode);
        }
        if (registration == null) return false;
        registration.deliver(resultCode, data);
        return true;
    }
}
