// Plain stand-in for AppsFlyer's AFInAppEventParameterName (event parameter names).
package com.appsflyer;

public interface AFInAppEventParameterName {
    String REVENUE = "af_revenue";
    String CURRENCY = "af_currency";
    String ORDER_ID = "af_order_id";
}
