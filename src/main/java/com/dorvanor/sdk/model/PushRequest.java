package com.dorvanor.sdk.model;

/**
 * Parameters of one ad request to the SDK's server: the ad position (set as posId or, for push
 * positions, as pushId: the same field), the pull type (1 timed push, 2 push requested by the
 * developer, 0 otherwise) and the display style type of the position.
 */
public class PushRequest {
    private String posId;
    private int type;
    private String styleType;

    public String getPosId() {
        return posId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyleType() {
        return styleType;
    }

    public static class PushRequestBuilder {
        private final PushRequest request = new PushRequest();

        public PushRequestBuilder setPosId(String posId) {
            request.posId = posId;
            return this;
        }

        public PushRequestBuilder pushId(String pushId) {
            request.posId = pushId;
            return this;
        }

        public PushRequestBuilder styleType(String styleType) {
            request.styleType = styleType;
            return this;
        }

        public PushRequest build() {
            return request;
        }
    }
}
