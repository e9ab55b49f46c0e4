package com.bytedance.starksdk.videolib;

/**
 * A video of the feed.
 */
public class StarkVideo {
    private final String url;

    /**
     * No check on url; VideoItemView.prepare hands it to the player as given.
     */
    public StarkVideo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
