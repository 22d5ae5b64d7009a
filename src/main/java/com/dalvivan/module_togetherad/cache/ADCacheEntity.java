/*
 * Holds one cached batch of ads: the provider code, key, ad type, creation time and a nested bean
 * pairing the raw ad objects with parallel flags marking which are still unused. AdCacheManager
 * fills it and reads the creation time to decide expiry.
 */
package com.dalvivan.module_togetherad.cache;

import java.util.List;

public class ADCacheEntity {
    private NativeAdBean nativeAdBean;
    private String adProviderType;
    private String rewardId;
    /**
     * Milliseconds since the epoch, as set from System.currentTimeMillis when the batch is stored.
     */
    private long createTime;
    private String adType;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public NativeAdBean getNativeAd() {
        return nativeAdBean;
    }

    public void setNativeAd(NativeAdBean nativeAdBean) {
        this.nativeAdBean = nativeAdBean;
    }

    public String getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(String adProviderType) {
        this.adProviderType = adProviderType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public static class NativeAdBean  {
        private List<?> nativeAdList;
        /**
         * Same length as nativeAdList; index i is true while ad i has not yet been handed out.
         */
        private List<Boolean> usableList;

        /**
         * The unchecked cast lets callers index ads as Object; elements must still be cast to the
         * provider's own ad class.
         */
        @SuppressWarnings("unchecked")
        public List<Object> getNativeAdList() {
            return (List<Object>) nativeAdList;
        }

        public void setNativeAdList(List<?> nativeAdList) {
            this.nativeAdList = nativeAdList;
        }

        public List<Boolean> getUsableList() {
            return usableList;
        }

        public void setUsableList(List<Boolean> usableList) {
            this.usableList = usableList;
        }
    }


}
