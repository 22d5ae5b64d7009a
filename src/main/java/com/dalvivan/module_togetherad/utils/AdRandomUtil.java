/*
 * Picks one provider name at random, weighting each map key by its integer value, and logs both
 * the weights and the pick.
 */
package com.dalvivan.module_togetherad.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdRandomUtil {

    /**
     * Each key goes into a list as many times as its weight, so {a:1, b:3} gives four entries and
     * b wins with chance 3 in 4. Zero or negative weights add nothing, and an empty list returns
     * an empty string.
     */
    public static String getRandomAdProvider(@NonNull Map<String, Integer> adList) {
        StringBuilder providerNameGroup = new StringBuilder();
        List<String> providerList = new ArrayList<>();
        for (String key : adList.keySet()) {
            providerNameGroup.append(key + ":" + String.valueOf(adList.get(key)));
            providerNameGroup.append(",");
            //按比例放入，比例为0的广告方不会被随机到
            for (int i = 0; i < adList.get(key); i++) {
                providerList.add(key);
            }
        }
        Log.d("RandomAdProvider", "提供商比例：" + providerNameGroup);

        if (providerList.isEmpty()) {
            return "";
        } else {
            String randomAD = providerList.get(new Random().nextInt(providerList.size()));
            Log.d("RandomAdProvider", "随机到的广告：" + randomAD);
            return randomAD;
        }
    }

}
