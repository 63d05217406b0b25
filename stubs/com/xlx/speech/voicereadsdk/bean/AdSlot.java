// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): a voice ad request.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {

    private final String resourceId;
    private final String userId;
    private final String mediaExtra;

    private AdSlot(Builder builder) {
        resourceId = builder.resourceId;
        userId = builder.userId;
        mediaExtra = builder.mediaExtra;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public static class Builder {
        private String resourceId;
        private String userId;
        private String mediaExtra;

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
