package com.telvirio.baselib.network;

import java.lang.reflect.Type;

/**
 * Callback of one API request. getTypeInfo names the type the reply JSON is parsed into; the
 * parsed object and the raw reply text go to onResponse. Both callbacks run on the main thread.
 */
public abstract class BaseCallback<T> {

    public BaseCallback() {
    }

    public abstract Type getTypeInfo();

    public abstract void onResponse(T response, String rawData);

    public abstract void onFailure(Throwable t);
}
