/*
 * Caches one resolved play address with its fetch time, so isTakeEffect can tell whether it is
 * still young enough to reuse.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

/**
 * A resolved video address and when it was fetched.
 */
public class VideoUrlAcquisitionBean {
    private String realUrl;
    private long acquisitionTime;

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    /**
     * Takes System.currentTimeMillis() units, which isTakeEffect subtracts from the current time.
     */
    public void setAcquisitionTime(long acquisitionTime) {
        this.acquisitionTime = acquisitionTime;
    }

    /**
     * 是否还在有效期内（RealVideoConfig.CACHE_OVER_TIME）
     */
    public boolean isTakeEffect() {
        return System.currentTimeMillis() - acquisitionTime < RealVideoConfig.CACHE_OVER_TIME;
    }
}
