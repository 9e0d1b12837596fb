/*
 * Pairs an event name with its parameter string, both set once by the constructor.
 */
package com.telvirio.protocol.param;

public class EventParams {
    private String event_name;
    private String event_param;

    public EventParams(String event_name, String event_param) {
        this.event_name = event_name;
        this.event_param = event_param;
    }
}
