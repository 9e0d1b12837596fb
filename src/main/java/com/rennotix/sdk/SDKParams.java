package com.rennotix.sdk;

/**
 * The U8 layer's parameters, handed to the channel plug-in at init. The channel here reads none.
 */
public class SDKParams {
}
