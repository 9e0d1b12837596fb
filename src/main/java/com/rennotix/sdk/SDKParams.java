package com.rennotix.sdk;

import java.util.Properties;

/**
 * The developer settings of the U8 layer (assets/u8_developer_config.properties).
 */
public class SDKParams {

    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    public String getString(String key) {
        return props.getProperty(key);
    }
}
