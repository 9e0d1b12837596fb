package com.rennotix.sdk;

/**
 * Base of every U8 plug-in: tells which of its calls the channel really supports.
 */
public interface IPlugin {

    boolean isSupportMethod(String method);
}
