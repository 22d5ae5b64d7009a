/*
 * Initialises GDTADManager with the given channel string, then registers a provider entry that
 * maps the alias to GdtProvider's class name.
 */
package com.dalvivan.module_togetherad.together;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.AdProviderEntity;
import com.dalvivan.module_togetherad.provider.GdtProvider;
import com.qq.e.comm.managers.GDTADManager;

/**
 * GDT——广点通
 */
public class TogetherAdGdt {

    public static void init(@NonNull Context context, @NonNull String alias, @NonNull String gdtChannel) {
        GDTADManager.getInstance().initWith(context, gdtChannel);
        TogetherAd.addProvider(new AdProviderEntity(alias, GdtProvider.class.getName()));
    }
}
