package com.bytedance.sdk.openadsdk;

/** Stand-in for the tt ad network's image of an ad: just its URL. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
