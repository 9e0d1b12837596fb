// Plain stand-in for Facebook's AppEventsLogger: records each event it is given (tests read EVENTS);
// a purchase is recorded as "purchase <amount> <currency>".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        EVENTS.add(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(eventName);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        EVENTS.add("purchase " + amount + " " + currency.getCurrencyCode());
    }
}
