package com.telvirio.plugin.adtype;

import java.util.List;

/**
 * Ad unit ids read from assets/dk_adids.json.
 */
public class AdBean {
    private List<String> reward_video;

    public List<String> getReward_video() {
        return reward_video;
    }
}
