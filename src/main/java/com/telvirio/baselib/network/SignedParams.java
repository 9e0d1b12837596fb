/*
 * Flattens request objects into a map of string values, signs them and can wrap the result in one
 * encoded field. Callers gather entries with add or putParams and then call build, whose signature
 * covers every entry gathered so far.
 */
package com.telvirio.baselib.network;

import app.codec.SignUtil;
import app.codec.StringCodec;
import app.util.Base64Util;

import com.telvirio.assistlib.utils.GsonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedParams {
    private HashMap params;

    public SignedParams() {
        this.params = new HashMap();
    }

    public SignedParams add(Object... obj) {
        putParams(obj);
        return this;
    }

    /**
     * Each non-null argument becomes JSON, through Gson unless it already is a JSONObject, and its
     * top-level keys are copied as strings. A later key overwrites an earlier one, and an argument
     * that fails to parse is skipped.
     */
    public void putParams(Object... params) {
        if (params == null) {
            return;
        }
        for (Object param : params) {
            if (param != null) {
                try {
                    JSONObject json;
                    if (param instanceof JSONObject) {
                        json = (JSONObject) param;
                    } else {
                        json = new JSONObject(GsonUtil.getInstance().toJson(param));
                    }
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String value = json.optString(key);
                        // optString gives "null" for a JSON null, which is stored as an empty
                        // value instead.
                        if (value.equals("null")) {
                            value = "";
                        }
                        this.params.put(key, value);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public Map build(boolean encrypt) {
        // computeSign is evaluated before the put, so the sign value is not part of its own input.
        this.params.put("sign", computeSign());
        if (!encrypt) {
            return this.params;
        }
        Map encryptParam = new HashMap();
        encryptParam.put("data", Base64Util.encodeString(StringCodec.encode(GsonUtil.getInstance().hashMapToJson(this.params), "").getBytes()));
        return encryptParam;
    }

    /**
     * Only values are joined, in ascending key order, followed by the token: {b:"2", a:"1"} gives
     * "12" plus the token.
     */
    private String computeSign() {
        StringBuffer sb = new StringBuffer();
        Object[] keys = this.params.keySet().toArray();
        Arrays.sort(keys);
        for (Object obj : keys) {
            sb.append(this.params.get(obj.toString()) == null ? "" : (String) this.params.get(obj.toString()));
        }
        sb.append(ApiConfig.getInstance().getToken());
        return SignUtil.sign(sb.toString());
    }
}
