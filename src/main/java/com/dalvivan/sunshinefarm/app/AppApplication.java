/*
 * Runs once per process at startup. It stores itself as the static instance, then initializes the
 * utilities, event statistics, LoadSir page states, verification, the three ad SDKs, the video
 * cache, feedback and LeanCloud push. A MobLink listener copies invitation parameters from a
 * restored scene into public fields. A lifecycle listener counts started activities and posts
 * appInactive or appActive JavascriptEvents on RxBus when the app leaves or returns to the
 * foreground.
 */
package com.dalvivan.sunshinefarm.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.cache.KsRewardAdCacheManager;
import com.dalvivan.module_togetherad.together.TogetherAdCsj;
import com.dalvivan.module_togetherad.together.TogetherAdGdt;
import com.dalvivan.module_togetherad.together.TogetherAdKs;
import com.dalvivan.sunshinefarm.BuildConfig;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.EmptyCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.LoadingCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.TimeoutCallback;
import com.dalvivan.sunshinefarm.ui.widget.push.LeanCloudWrapper;
import com.dalvivan.sunshinefarm.ui.widget.push.PhoneUtils;
import com.dalvivan.sunshinefarm.ui.widget.push.dispose.DefaultClickNotificationTargetActivity;
import com.dalvivan.sunshinefarm.ui.widget.push.dispose.HWClickNotificationActivity;
import com.dalvivan.sunshinefarm.ui.widget.verify.VerifyManager;
import com.kingja.loadsir.core.LoadSir;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.umeng.commonsdk.UMConfigure;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.config.ReportPolicy;

import org.calravio.ycvideoplayerlib.videoCache.VideoCacheHelper;

import java.io.File;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * 应用入口：初始化各个 SDK 与模块，保存邀请来源信息，通知应用进入后台与前台
 */
public class AppApplication extends Application {
    private static final String TAG = "AppApplication";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private static final String KS_APP_ID = "YOUR_KS_APP_ID";
    private static final String KS_REWARD_POS_ID = "1000001";
    private static final String LEANCLOUD_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private static final String LEANCLOUD_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    private static final String FEEDBACK_APP_KEY = "YOUR_FEEDBACK_APP_KEY";
    private static final String FEEDBACK_APP_SECRET = "YOUR_FEEDBACK_APP_SECRET";

    /**
     * Set first thing in onCreate, so getInstance returns null only before the Application has
     * been created.
     */
    private static AppApplication instance;

    /** 邀请来源："APP"、"wechatGZH" 或 null */
    public String source;
    /**
     * seedId, invitation, tempScene and pathId are filled together with source from the same
     * restored scene; each one is null when the link lacks that key.
     */
    public String seedId;
    public String invitation;
    public String tempScene;
    public String pathId;

    private LeanCloudWrapper leanCloudWrapper;
    /**
     * The number of activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedActivities;
    /**
     * Set only after the count falls to zero, so the first activity start at launch posts no
     * appActive event.
     */
    private boolean inBackground;

    public static AppApplication getInstance() {
        return instance;
    }

    public LeanCloudWrapper getLeanCloudWrapper() {
        return leanCloudWrapper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // The API base from AppConfig prefixes both statistics endpoints and is also given to
        // LeanCloud, so all of them talk to the same server.
        String api = AppConfig.urlEnum.getApi();
        // BuildConfig.DEBUG is passed for both trailing flags, so debug builds switch both on and
        // release builds switch both off; reporting is realtime.
        EventStatistics.getInstance().init(this, EventStatisticsCommon.APP_KEY,
                api + EventStatisticsCommon.INIT_URL, api + EventStatisticsCommon.SEND_URL,
                ReportPolicy.REALTIME, BuildConfig.DEBUG, BuildConfig.DEBUG);
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        String appName = getString(R.string.app_name);
        // The channel comes from manifest meta-data and is null if that entry is missing.
        VerifyManager.getInstance().initVerify(this, UMENG_APP_KEY, BaseCommon.getUmengChannel(this), UMConfigure.DEVICE_TYPE_PHONE);
        // Each ad SDK is registered under its AdProviderType key, the same kind of key that
        // AdHelperReward hands to AdProviderLoader.
        TogetherAdCsj.init(this, AdProviderType.CSJ.type, CSJ_APP_ID, appName, BuildConfig.DEBUG);
        TogetherAdGdt.init(this, AdProviderType.GDT.type, GDT_APP_ID);
        TogetherAdKs.init(this, AdProviderType.KS.type, KS_APP_ID, appName, BuildConfig.DEBUG);
        KsRewardAdCacheManager.getInstance().init(KS_REWARD_POS_ID);
        // Caps the video cache at 512 * 1024 * 1024 = 536870912 bytes, in a video-cache folder
        // under the app cache directory.
        VideoCacheHelper.getInstance().init(this, 512 * 1024 * 1024, 100, new File(getCacheDir(), "video-cache"));
        FeedbackAPI.init(this, FEEDBACK_APP_KEY, FEEDBACK_APP_SECRET);
        // Builds the push wrapper from the device manufacturer, the Huawei push settings file, the
        // default notification target, and a channel named after the package and the app name.
        leanCloudWrapper = new LeanCloudWrapper.Builder(this)
                .isDebug(BuildConfig.DEBUG)
                .manufacturer(PhoneUtils.getPhoneManufacturer())
                .setLeanCloudConfig(LEANCLOUD_APP_ID, LEANCLOUD_APP_KEY, api)
                .setHwConfig("huawei_push_setting.json", HWClickNotificationActivity.class)
                .setDefaultTargetClass(DefaultClickNotificationTargetActivity.class)
                .setChannel(getPackageName(), appName)
                .build();
        // Results are handled on the main thread. A failure is only logged, so startup goes on
        // without a saved push device.
        leanCloudWrapper.initLeanCloud()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avObject -> Log.i(TAG, "推送设备已保存: " + avObject.getObjectId()),
                        throwable -> Log.w(TAG, "推送设备保存失败: " + throwable.getMessage()));
        // 分享链接带来的邀请来源，场景还原不打开页面
        MobLink.setRestoreSceneListener(new RestoreSceneListener() {
            @Override
            public Class<? extends Activity> willRestoreScene(Scene scene) {
                // param turns each value into its string form or null, so a key that is absent
                // clears the field left by any earlier scene.
                Map<String, Object> params = scene.getParams();
                source = param(params, "source");
                seedId = param(params, "seedId");
                pathId = param(params, "pathId");
                tempScene = param(params, "scene");
                invitation = param(params, "invitation");
                return null;
            }

            @Override
            public void notFoundScene(Scene scene) {
            }

            @Override
            public void completeRestore(Scene scene) {
            }
        });
        // 最后一个可见页面停止时应用进入后台，再有页面开始时回到前台
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the count from before this start. For example, with
                // the count at 0 and inBackground true, appActive is posted once and the count
                // becomes 1.
                if (startedActivities++ == 0 && inBackground) {
                    inBackground = false;
                    RxBus.getDefault().post(new JavascriptEvent(R.string.appActive));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement makes the stop of the last started activity take the count
                // from 1 to 0. Moving between activities keeps the count above zero, because the
                // new activity starts before the old one stops.
                if (--startedActivities == 0) {
                    inBackground = true;
                    RxBus.getDefault().post(new JavascriptEvent(R.string.appInactive));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Converts one scene parameter to a string and tolerates null; a value that is not a string
     * becomes its toString form.
     */
    private static String param(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
