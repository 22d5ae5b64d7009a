// Stand-in for the Kuaishou ad SDK's KsScene (com.kwad.sdk.api, not served by Maven Central): the request for one ad position.
package com.kwad.sdk.api;

/**
 * Request built by Builder; adNum defaults to 1 and posId to 0, which KsAdSDK's loader rejects.
 */
public class KsScene {
    private long posId;
    private int adNum = 1;
    private int width, height;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder height(int height) {
            scene.height = height;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
