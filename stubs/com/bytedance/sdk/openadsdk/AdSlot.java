// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): an ad request.
package com.bytedance.sdk.openadsdk;

/**
 * An ad request copied from its builder. The load type the builder accepts is not carried into the
 * slot, and only the code id and orientation can be read back.
 */
public class AdSlot {

    private final String codeId;
    private final int orientation;
    private final float expressWidth;
    private final float expressHeight;
    private final int imageWidth;
    private final int imageHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        orientation = builder.orientation;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private String codeId;
        private TTAdLoadType loadType = TTAdLoadType.UNKNOWN;
        private int orientation = TTAdConstant.VERTICAL;
        private float expressWidth;
        private float expressHeight;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
