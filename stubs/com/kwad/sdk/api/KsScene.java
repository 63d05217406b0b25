// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): an ad request (position id, count).
package com.kwad.sdk.api;

public class KsScene {

    private final long posId;
    private final int adNum;
    private final boolean needShowMiniWindow;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        needShowMiniWindow = builder.needShowMiniWindow;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private boolean needShowMiniWindow;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            this.needShowMiniWindow = needShowMiniWindow;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
