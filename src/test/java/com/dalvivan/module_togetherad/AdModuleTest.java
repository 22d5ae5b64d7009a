/*
 * Tests the ad module in the state the app's start leaves it, with providers registered and the KS
 * reward preload queued. A dynamic proxy answers for each listener interface and records every
 * callback as a string in calls, keeping any ad list it receives in loaded, so each test asserts
 * on the exact callback sequence. Work the helpers post to the main looper only shows up after
 * idle, which lets a test check what is reported at once and what arrives later.
 */
package com.dalvivan.module_togetherad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalvivan.module_togetherad.cache.ADCacheEntity;
import com.dalvivan.module_togetherad.cache.AdCacheManager;
import com.dalvivan.module_togetherad.cache.KsRewardAdCacheManager;
import com.dalvivan.module_togetherad.custom.flow.AdProviderLoader;
import com.dalvivan.module_togetherad.helper.AdHelperNative;
import com.dalvivan.module_togetherad.helper.AdHelperReward;
import com.dalvivan.module_togetherad.helper.AdHelperSplash;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.module_togetherad.listener.SplashListener;
import com.dalvivan.module_togetherad.provider.CsjProvider;
import com.dalvivan.module_togetherad.provider.GdtProvider;
import com.dalvivan.module_togetherad.provider.KsProvider;
import com.dalvivan.module_togetherad.together.TogetherAd;
import com.dalvivan.module_togetherad.utils.AdRandomUtil;
import com.dalvivan.sunshinefarm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The ad module as the app's start registers it (AppApplication's TogetherAd*.init): provider choice, the ad cache, splash, the KS reward cache, failures. */
@RunWith(AppTestRunner.class)
public class AdModuleTest {
    /**
     * The text onAdFailedAll carries when no configured provider could be loaded; several tests
     * expect it verbatim.
     */
    private static final String ALL_FAILED = "配置中的广告全部加载失败，或配置中没有匹配的广告";
    private final List<String> calls = new ArrayList<>();
    private final List<List<?>> loaded = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records each callback as "name arg" (and the ad lists it gets). */
    private <T> T listener(Class<T> type) {
        // Object methods answer without being recorded: equals compares identity, hashCode is 0
        // and toString gives the interface name, so storing or logging a listener adds nothing to
        // calls.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            }
            // With two or more arguments the second is appended unless it is a list; with one
            // argument that one is appended; otherwise nothing is. For example,
            // onAdStartRequest("gdt") becomes "onAdStartRequest gdt", while a callback whose
            // second argument is a list is recorded by name alone.
            String arg = a == null ? "" : a.length > 1 && !(a[1] instanceof List) ? " " + a[1] : a.length == 1 ? " " + a[0] : "";
            calls.add(m.getName() + arg);
            if (a != null && a.length > 1 && a[1] instanceof List) {
                loaded.add((List<?>) a[1]);
            }
            return null;
        }));
    }

    private static void idle() {
        // Runs every task queued on the main looper, delivering the callbacks the helpers posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void providerIsChosenByKeyAndByRatio() {
        AdProviderLoader loader = new AdProviderLoader();
        assertTrue(loader.loadAdProvider(AdProviderType.CSJ.type) instanceof CsjProvider);
        assertTrue(loader.loadAdProvider(AdProviderType.GDT.type) instanceof GdtProvider);
        assertTrue(loader.loadAdProvider(AdProviderType.KS.type) instanceof KsProvider);
        // A key with no registered provider gives null rather than an exception.
        assertNull(loader.loadAdProvider("baidu"));

        Map<String, Integer> ratio = new HashMap<>();
        ratio.put("csj", 0);
        ratio.put("gdt", 3);
        // With csj weighted 0 and gdt 3, forty draws all give gdt. A zero weight is never picked,
        // and when every weight is 0 the result is the empty string.
        for (int i = 0; i < 40; i++) {
            assertEquals("gdt", AdRandomUtil.getRandomAdProvider(ratio));
        }
        ratio.put("gdt", 0);
        assertEquals("", AdRandomUtil.getRandomAdProvider(ratio));
    }

    @Test
    public void splashRetriesWithoutTheFailedProviderThenGivesUp() {
        // Registers a provider whose class cannot be loaded, so picking it fails.
        TogetherAd.addProvider(new AdProviderEntity("gone", "com.example.NoSuchProvider"));
        try {
            Map<String, Integer> ratio = new HashMap<>();
            ratio.put("gone", 2);
            ratio.put("csj", 0);
            // gone is the only nonzero weight. It fails, the retry leaves it out, and csj at 0
            // cannot be picked, so onAdFailedAll is the single callback, reported without idling.
            // The caller's map still holds gone at 2, so the retry works on its own copy.
            new AdHelperSplash().show(activity, "open", ratio, new FrameLayout(activity), listener(SplashListener.class));
            assertEquals(Arrays.asList("onAdFailedAll " + ALL_FAILED), calls);
            assertEquals(Integer.valueOf(2), ratio.get("gone"));
        } finally {
            // mProviders is static, so the entry that cannot be loaded is removed even when an
            // assertion fails, keeping it out of later tests.
            TogetherAd.mProviders.remove("gone");
        }
    }

    @Test
    public void nativeAdsAreCachedForTenMinutesAndRefilledWhenUsedUp() {
        AdHelperNative helper = new AdHelperNative();
        NativeListener l = listener(NativeListener.class);
        // The first request for cache-csj loads three ads and hands all three to the listener
        // after idle, while keeping the second and third in the cache.
        helper.getNativeList(activity, "cache-csj", "csj", 3, 300, 0, l);
        idle();
        List<?> first = loaded.get(0);
        assertEquals(3, first.size());
        // The next two requests are served at once from that cache, one ad each, without idling.
        helper.getNativeList(activity, "cache-csj", "csj", 3, 300, 0, l);
        helper.getNativeList(activity, "cache-csj", "csj", 3, 300, 0, l);
        assertEquals(new HashSet<>(first.subList(1, 3)), new HashSet<>(Arrays.asList(loaded.get(1).get(0), loaded.get(2).get(0))));
        // With the cache used up, idling lets the refill finish; the fourth request then gets one
        // ad from the new batch, not from the first.
        idle();
        helper.getNativeList(activity, "cache-csj", "csj", 3, 300, 0, l);
        assertEquals(1, loaded.get(3).size());
        assertFalse(first.contains(loaded.get(3).get(0)));

        // The cache keeps wall-clock time (System.currentTimeMillis, which the looper clock doesn't move): age the batch.
        ADCacheEntity batch = AdCacheManager.getInstance().getItemCacheData("cache-csj");
        // A batch is fresh for under ten minutes. Created ten minutes less five seconds ago it
        // still counts; at exactly ten minutes it does not, and the next request loads a full
        // batch of three.
        batch.setCreateTime(System.currentTimeMillis() - 10 * 60 * 1000 + 5000);
        assertTrue(AdCacheManager.getInstance().isComputingTime("cache-csj"));
        batch.setCreateTime(System.currentTimeMillis() - 10 * 60 * 1000);
        assertFalse(AdCacheManager.getInstance().isComputingTime("cache-csj"));
        helper.getNativeList(activity, "cache-csj", "csj", 3, 300, 0, l);
        idle();
        assertEquals(3, loaded.get(4).size());

        // GDT hands every ad to the listener too, and caches copies of the rest
        helper.getNativeList(activity, "cache-gdt", "gdt", 3, 300, 0, l);
        idle();
        assertEquals(3, loaded.get(5).size());
    }

    @Test
    public void ksRewardShowsThePreloadedAdOrLoadsOne() {
        // Code 1000001 then finds its ad already loaded.
        idle(); // the preload AppApplication started
        KsRewardAdCacheManager ks = KsRewardAdCacheManager.getInstance();
        // Showing the preloaded ad reports only onRewardVerify, with no request callbacks.
        ks.showKsReward(activity, "1000001", listener(KsRewardAdCacheManager.OnKSRewardAdListener.class));
        idle();
        assertEquals(Arrays.asList("onRewardVerify"), calls);
        calls.clear();
        // Code 3003 has nothing preloaded, so the ad is requested first and then verified.
        ks.showKsReward(activity, "3003", listener(KsRewardAdCacheManager.OnKSRewardAdListener.class));
        idle();
        assertEquals(Arrays.asList("onRequestStart", "onRequestComplete", "onRewardVerify"), calls);
        calls.clear();
        // Code 0 is requested and the request completes, but it never reaches onRewardVerify.
        ks.showKsReward(activity, "0", listener(KsRewardAdCacheManager.OnKSRewardAdListener.class));
        idle();
        assertEquals(Arrays.asList("onRequestStart", "onRequestComplete"), calls);
    }

    @Test
    public void failuresReachTheListener() {
        RewardListener l = listener(RewardListener.class);
        new AdHelperReward(activity, "r1", "baidu", "u1", "{}", l).load();
        new AdHelperReward(activity, "", "gdt", "u1", "{}", l).load();
        new AdHelperNative().getNativeList(activity, "n1", "", 3, listener(NativeListener.class));
        new AdHelperNative().getNativeList(activity, "", "csj", 3, listener(NativeListener.class));
        new AdHelperNative().getNativeList(activity, "n1", "baidu", 3, listener(NativeListener.class));
        new AdHelperNative().getDrawList(activity, "n1", "baidu", 3, 300, 500, listener(NativeListener.class));
        idle();
        // After idle the six calls have produced this exact order: onAdFailedAll for each request
        // left without a usable provider or ad, onAdStartRequest naming the provider before some
        // of them, and two onAdFailed entries carrying a provider's error code and message.
        assertEquals(Arrays.asList("onAdFailedAll " + ALL_FAILED, "onAdStartRequest gdt", "onAdFailedAll " + ALL_FAILED,
                "onAdStartRequest csj", "onAdFailedAll " + ALL_FAILED, "onAdFailedAll " + ALL_FAILED, "onAdFailed 错误码: 5004, 错误信息：没有广告", "onAdFailed 错误码: 40006, 错误信息：代码位不合法或SDK未初始化"), calls);
    }
}
