/*
 * Keeps a process-wide, time-limited cache of native ad batches keyed by slot id and hands their
 * ads out one at a time at random. putAdDataAll stores a batch with every ad marked usable,
 * getRandomIndex picks an unused index and marks it used, and whetherIsComplete drops an exhausted
 * batch and asks AdHelperNative for a new one. Batches sit behind soft references, so the garbage
 * collector may clear one, after which lookups treat the slot as empty.
 */
package com.dalvivan.module_togetherad.cache;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.helper.AdHelperNative;
import com.dalvivan.module_togetherad.utils.GlideUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdCacheManager {
    /**
     * 缓存的广告的map
     */
    private static Map<String, SoftReference<ADCacheEntity>> mapAdCache;
    /**
     * 本地广告单例
     */
    private static AdCacheManager adCacheManager;
    /*每个广告缓存时间为10分钟*/
    private static int mCacheTime = 10 * 60 * 1000;

    public AdCacheManager() {
        mapAdCache = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdCacheManager getInstance() {
        if (adCacheManager == null) {
            adCacheManager = new AdCacheManager();
        }
        return adCacheManager;
    }




    /**
     * 储存各个平台的广告数据
     *
     * @param nativeADDataList 广告数据集合
     * @param rewardId         用于区分储存的广告数据
     * @return 是否存入缓存
     */
    public boolean putAdDataAll(List<?> nativeADDataList, String adProviderType, String rewardId) {

        if (nativeADDataList == null || nativeADDataList.size() == 0) return false;

        // A still-valid batch for this key is never overwritten; the new ads are dropped and false
        // is returned.
        if (isComputingTime(rewardId)) return false;

        ADCacheEntity adCacheEntity = new ADCacheEntity();
        ADCacheEntity.NativeAdBean nativeAdBean = new ADCacheEntity.NativeAdBean();
        // One true flag per ad, e.g. three ads give [true, true, true].
        List<Boolean> statusList = new ArrayList<>();
        for (int i = 0; i < nativeADDataList.size(); i++) {
            statusList.add(true);
        }
        nativeAdBean.setNativeAdList(nativeADDataList);
        nativeAdBean.setUsableList(statusList);
        adCacheEntity.setNativeAd(nativeAdBean);


        /*判断是 穿山甲GDT 快手KS等广告*/
        adCacheEntity.setAdProviderType(adProviderType);

        /*设置广告的创建时间*/
        adCacheEntity.setCreateTime(System.currentTimeMillis());

        adCacheEntity.setRewardId(rewardId);

        // The soft reference lets memory pressure discard the batch.
        SoftReference<ADCacheEntity> entityJson = new SoftReference<>(adCacheEntity);

        mapAdCache.put(rewardId, entityJson);

        return true;
    }

    /**
     * 判断缓存是否在有效时间内
     *
     * @param lastTime 本地广告最后一次缓存时间
     * @return 返回是否在有效时间内
     */
    private boolean computingTime(long lastTime) {
        // Strict comparison: stored at 1000, a check at 600999 is valid, while at 601000 the batch
        // has expired.
        return System.currentTimeMillis() - lastTime < mCacheTime;
    }

    /**
     * 外部统一调用获取某一个广告是否有效
     *
     * @param rewardId
     * @return
     */
    public boolean isComputingTime(String rewardId) {
        ADCacheEntity cacheEntity = getItemCacheData(rewardId);
        // Only the flag list's size is tested, not whether any flag is still true, so an exhausted
        // batch still counts as valid until it expires.
        if (cacheEntity == null
                || cacheEntity.getNativeAd().getUsableList().size() == 0) {
            return false;
        } else if (computingTime(cacheEntity.getCreateTime())) {
            return true;
        }
        return false;
    }

    /**
     * 获取缓存的广告map
     *
     * @return
     */
    public Map<String, SoftReference<ADCacheEntity>> getAdCacheEntity() {
        return mapAdCache;
    }

    /**
     * 根据广告id，从map中获取缓存的单个广告信息
     *
     * @param rewardId 广告的唯一键
     * @return 返回的广告实体
     */
    public ADCacheEntity getItemCacheData(String rewardId) {
        // A missing key and a cleared soft reference both yield null.
        if (mapAdCache.get(rewardId) == null) return null;
        return mapAdCache.get(rewardId).get();
    }

    /***
     *  把可用的下标放入linkhashmap中，从中取出随机数(用来展示广告的数据的下标)
     * @return 随机下标，没有可用的返回-1
     */
    public int getRandomIndex(String rewardId) {
        ADCacheEntity cacheEntity = getItemCacheData(rewardId);
        // A missing or expired batch yields -1 even if it still has unused ads.
        if (cacheEntity != null && isComputingTime(rewardId)) {
            List<Boolean> status = cacheEntity.getNativeAd().getUsableList();
            LinkedHashMap<Integer, Boolean> integerBooleanLinkedHashMap = new LinkedHashMap<>();
            for (int i = 0; i < status.size(); i++) {
                if (status.get(i)) {
                    integerBooleanLinkedHashMap.put(i, status.get(i));
                }
            }
            if (integerBooleanLinkedHashMap.keySet().size() == 0) {
                return -1;
            }

            // Example: flags [true, false, true] give candidates {0, 2}; one is chosen uniformly
            // at random and then marked false.
            Integer[] integers = integerBooleanLinkedHashMap.keySet().toArray(new Integer[0]);
            Integer randomIndex = integers[new Random().nextInt(integers.length)];
            /*把该下标置为不可用*/
            setUsableStatus(cacheEntity, randomIndex);
            return randomIndex;
        } else {
            return -1;
        }
    }


    /**
     * @param cacheEntity 单个缓存的广告实体
     * @param index       要修改的下标
     */
    private void setUsableStatus(ADCacheEntity cacheEntity, int index) {
        List<Boolean> status = cacheEntity.getNativeAd().getUsableList();
        // Mutates the flag list in place; storedEntity is looked up again and given that same
        // list.
        status.set(index, false);
        ADCacheEntity storedEntity = getItemCacheData(cacheEntity.getRewardId());
        if (storedEntity != null && isComputingTime(cacheEntity.getRewardId())) {
            storedEntity.getNativeAd().setUsableList(status);
        }
    }


    /**
     * 查询是否使用完毕，
     * 使用完毕着拉取新的广告，并且提前预加载下一个广告
     *
     * @param adProviderType 广告提供商类型
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void whetherIsComplete(Activity context, String adProviderType,String spaceId, int amount,float width,float height,boolean isDrawAd) {

        // Nothing is reloaded when the slot has no batch at all, including one cleared by the
        // garbage collector.
        ADCacheEntity itemCacheData = getItemCacheData(spaceId);
        if (itemCacheData == null) return;

        int count=0;
        for (Boolean aBoolean : itemCacheData.getNativeAd().getUsableList()) {
            if(aBoolean) count++;
        }
        // Only a batch with every flag false is removed, which is what leads to the reload below.
        if (count == 0) {
            removeCacheEntity(itemCacheData.getRewardId());
        }


        ADCacheEntity itemCacheData1 = getItemCacheData(spaceId);

        if (itemCacheData1 == null) {

            // isDrawAd chooses between the draw-ad and native-ad reload paths of AdHelperNative,
            // both given the same count and size.
            if(isDrawAd) new AdHelperNative().reloadDrawAdList(context,spaceId,adProviderType, amount,width,height);

            else new AdHelperNative().reloadNativeAdList(context,spaceId,adProviderType, amount,width,height);


        } else if (adProviderType.equals(AdProviderType.GDT.type)) {
            //Todo 预加载广点通的下一个图片资源
            NativeUnifiedADData adData= (NativeUnifiedADData) itemCacheData1.getNativeAd().getNativeAdList().get(0);

            if (adData!= null) {
                GlideUtils.glidePreload(context,adData.getImgUrl());
            }

        }else if (adProviderType.equals(AdProviderType.CSJ.type)){
            //Todo 预加载穿山甲的下一个图片资源


        }else if (adProviderType.equals(AdProviderType.KS.type)){
            //Todo 预加载快手的下一个图片资源


        }



    }


    public void removeCacheEntity(String key) {
        if (mapAdCache.get(key) != null)
            mapAdCache.remove(key);
    }

}
