/*
 * Sets up LeanCloud push for the app and keeps the device's installation record up to date. A
 * Builder collects the LeanCloud credentials, vendor push settings, notification channel and
 * default target class, and build copies them into a new wrapper through private setters.
 * initLeanCloud then runs a fixed startup order: optional debug logging, notification channel, SDK
 * initialize, default push callback, vendor registration chosen by the manufacturer string, and a
 * background save of the current installation. That save is returned as an Observable.
 * changePushState saves the installation again and writes push switch fields onto it.
 */
package com.dalvivan.sunshinefarm.ui.widget.push;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.leancloud.AVException;
import cn.leancloud.AVInstallation;
import cn.leancloud.AVLogger;
import cn.leancloud.AVOPPOPushAdapter;
import cn.leancloud.AVOSCloud;
import cn.leancloud.AVObject;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.hms.AVMixPushManager;
import cn.leancloud.push.PushService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

/**
 * LeanCloud统计包装类
 */

public class LeanCloudWrapper {
    /**
     * The Application is used for every SDK call. It is set once in the private constructor, so
     * instances come only from Builder.build.
     */
    private Application application;
    /**
     * Log标签
     */
    private final static String TAG = "LeanCloudWrapper";

    /**
     * 调试模式
     */
    private boolean isDebug=false;

    /**
     * 手机制造商
     */
    private String manufacturer=null;

    /**
     *  LeanCloud 后台 APPId
     */
    private String leanCloudAppId=null;
    /**
     *  LeanCloud 后台key
     */
    private String leanCloudAppKey=null;

    /**
     * LeanCloud 服务器地址
     */
    private String leanCloudServerUrl=null;



    /**
     *  huawei_push_setting.json 位置
     */
    private String hwDeviceFile=null;
    /**
     * 华为推送类容处理
     */
    private Class hwReceiverClass =null;


    /**
     * xiaomi_push_setting.json 位置
     */
    private String xmDeviceFile=null;

    /**
     * xmAppId and xmAppKey are passed, together with xmDeviceFile, to registerXiaomiPush, and only
     * when manufacturer equals PhoneManufacturer.XM.
     */
    private String xmAppId=null;
    private String xmAppKey=null;

    /**
     * vivo_push_setting.json位置
     */
    private String voDeviceFile=null;

    /**
     * oppo_push_setting.json位置
     */
    private String opAppKey=null;
    /**
     * opAppKey, opAppSecret, opDeviceFile and callback are read only by registerOppoPush, when
     * manufacturer equals PhoneManufacturer.OP.
     */
    private String opAppSecret=null;

    private String opDeviceFile=null;

    /**
     * 回调函数
     */
    private AVOPPOPushAdapter callback =null;
    /**
     * 默认推送跳转类
     */
    private Class defaultTargetClass=null;

    /**
     * 频道Id
     */
    private String channelId =null;

    /**
     * 频道名
     */
    private String channelName=null;


    /**
     * 准备工作
     */
    private LeanCloudWrapper(Application application){
        // The constructor is private, so the Builder is the only way in, and it sets every field
        // right after this.
        this.application=application;
    }

    /**
     * These private setters are called only by Builder.build, which calls each one once with the
     * builder's values, nulls included.
     */
    private void setDebug(boolean debug) {
        isDebug = debug;
    }

    private void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    private void setLeanCloudConfig(String leanCloudAppId, String leanCloudAppKey, String leanCloudServerUrl) {
        this.leanCloudAppId = leanCloudAppId;
        this.leanCloudAppKey = leanCloudAppKey;
        this.leanCloudServerUrl = leanCloudServerUrl;
    }

    private void setHwConfig(String hwDeviceFile, Class hwReceiverClass) {
        this.hwDeviceFile = hwDeviceFile;
        this.hwReceiverClass = hwReceiverClass;
    }

    private void setXmConfig(String xmDeviceFile, String xmAppId, String xmAppKey) {
        this.xmDeviceFile = xmDeviceFile;
        this.xmAppId = xmAppId;
        this.xmAppKey = xmAppKey;
    }

    private void setVoDeviceFile(String voDeviceFile) {
        this.voDeviceFile = voDeviceFile;
    }

    private void setOpConfig(String opAppKey, String opAppSecret, String opDeviceFile, AVOPPOPushAdapter adapter) {
        this.opAppKey = opAppKey;
        this.opAppSecret = opAppSecret;
        this.opDeviceFile = opDeviceFile;
        this.callback = adapter;
    }

    /**
     * Unlike the other setters, this one and setChannel are public, so both values can still be
     * replaced after build. They are read when initLeanCloud runs.
     */
    public void setDefaultTargetClass(Class defaultTargetClass) {
        this.defaultTargetClass = defaultTargetClass;
    }

    public void setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }


    /**
     * 初始化联云服务
     */
    public Observable<? extends AVObject> initLeanCloud(){
        /**
         * 输出调试日志
         */
        if (isDebug) {
            // The log level is raised before initialize so SDK logging is already at debug level
            // during initialization. When isDebug is false, the level is left unchanged.
            AVOSCloud.setLogLevel(AVLogger.Level.DEBUG);
        }
        // 创建 channel 适配 android8.0
        PushService.createNotificationChannel(application, channelId, channelName, "推送通知",
                4, true, android.R.color.darker_gray, true,
                new long[]{100, 200, 300});

        // Initialize runs before the default callback, vendor registration and installation save,
        // which all come after it in this method.
        AVOSCloud.initialize(application, leanCloudAppId, leanCloudAppKey, leanCloudServerUrl);

        /**
         * 设置默认的推送打开的跳转页面
         */
        PushService.setDefaultPushCallback(application, defaultTargetClass);

        /**
         * 注册厂商推送，并保存当前设备信息
         */
        registerManufacturerPush();
        // The installation save is returned without being subscribed here, so the caller decides
        // when and how to observe its result.
        return saveDataToLeanCloudServer();
    }


    /**
     * 根据手机制造商注册推送
     */
    private void registerManufacturerPush() {

        // manufacturer must be set on the Builder, because a switch on a null String throws
        // NullPointerException before any case is tested.
        Log.i(TAG,"当前手机品牌为:"+manufacturer);
        // The case labels are upper-case constants, matching values from
        // PhoneUtils.getPhoneManufacturer: "Xiaomi" becomes "XIAOMI" and matches XM. Any other
        // brand, including OTHER, matches no case, and no vendor registration runs.
        switch (manufacturer){
            case PhoneUtils.PhoneManufacturer.HW:
                // Only hwDeviceFile is passed on this path; no app id or key is given.
                AVMixPushManager.registerHMSPush(application, hwDeviceFile);
                break;
            case PhoneUtils.PhoneManufacturer.XM:
                // The Xiaomi registrar lives in a different package from the imported hms
                // AVMixPushManager, hence the fully qualified name.
                cn.leancloud.mi.AVMixPushManager.registerXiaomiPush(application, xmAppId, xmAppKey, xmDeviceFile);
                break;
            case PhoneUtils.PhoneManufacturer.VO:
                // The support check only logs its result; registration below runs whether or not
                // vivo push is supported.
                if(cn.leancloud.vivo.AVMixPushManager.isSupportVIVOPush(application)){
                    Log.i(TAG,"当前手机支持推送");

                }else {
                    Log.i(TAG,"当前手机不支持推送");
                }
                // The registration result is only logged, and turnOnVIVOPush is called whatever
                // that result is.
                boolean vivoPushRegistered = cn.leancloud.vivo.AVMixPushManager.registerVIVOPush(application, voDeviceFile);
                Log.i(TAG, "vivo registerManufacturerPush: "+vivoPushRegistered);

                // The outcome arrives later through this callback. A failure is logged with its
                // stack trace, and nothing is retried.
                cn.leancloud.vivo.AVMixPushManager.turnOnVIVOPush(new AVCallback<Boolean>() {
                    @Override
                    protected void internalDone0(Boolean isTurnOn, AVException e) {
                        if (e != null) {
                            Log.i(TAG, "VIVO : failed to turn on vivo push. cause:");
                            e.printStackTrace();
                        } else {
                            Log.i(TAG, "VIVO : succeed to turn on vivo push.");
                        }
                    }
                });
                break;
            case PhoneUtils.PhoneManufacturer.OP:

                // The adapter given to Builder.setOpConfig is passed here as the registrar's
                // callback argument, and the boolean result is only logged.
                boolean oppoRegiseded = cn.leancloud.oppo.AVMixPushManager.registerOppoPush(application, opAppKey, opAppSecret, opDeviceFile, callback);
                Log.i(TAG, "oppo registerManufacturerPush: "+oppoRegiseded);

                break;
        }
    }


    /**
     * 将用户的 Installation 与 application id 关联
     */
    public Observable<? extends AVObject> saveDataToLeanCloudServer() {
        // Saves the current installation in the background. Both initLeanCloud and changePushState
        // start from this call.
        return AVInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * 关闭推送
     */
    public void closeMixPush() {
        AVMixPushManager.unRegisterMixPush();
    }

    /**
     * 连接华为HMS
     * @param  activityWeakReference Activity弱引用
     * */
    public void connectHMS(WeakReference<Activity> activityWeakReference){
        // get() may return null if the activity has been collected, and that null is passed
        // straight to connectHMS.
        AVMixPushManager.connectHMS(activityWeakReference.get());
    }

    /**
     * 关闭和打开推送 1 接受推送
     */
    public void changePushState(int isOn,String installationId){
        // First saves the current installation as it is. Once that save emits, the switch fields
        // are written onto the saved object and it is saved again.
        Observable<? extends AVObject> avObjectObservable = saveDataToLeanCloudServer();

       // flatMap chains the second save after the first, so the two saves run in order and a
       // failure in either one reaches the error consumer below.
       avObjectObservable.flatMap(new Function<AVObject, Observable<? extends AVObject>>() {
           @Override
           public Observable<? extends AVObject> apply(AVObject avObject) throws Exception {
               // A value of 1 means push is accepted. For example, changePushState(0, id) stores
               // isOn = 0, deviceType "android" and installationId = id.
               avObject.put("isOn",isOn);
               avObject.put("deviceType","android");
               avObject.put("installationId",installationId);
               return avObject.saveInBackground();
           }

       }).subscribe(new Consumer<AVObject>() {
           @Override
           public void accept(AVObject avObject) throws Exception {
               // Success and failure are only logged. The method returns before either save
               // finishes, and the caller cannot observe the outcome.
               Log.i(TAG,"推送状态更新,当前推送:"+avObject.toString());
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) throws Exception {
               Log.e(TAG,"推送状态更新失败", throwable);
           }
       });
    }

    /**
     * 使用构造者建造
     */
    public static class Builder{
        /**
         * The Builder's fields mirror the wrapper's one for one, with the same null and false
         * defaults, and no value is checked here.
         */
        private Application application;
        /**
         * 调试模式
         */
        private boolean isDebug=false;

        /**
         * 手机制造商
         */
        private String manufacturer=null;


        /**
         *  LeanCloud 后台 APPId
         */
        private String leanCloudAppId=null;
        /**
         *  LeanCloud 后台key
         */
        private String leanCloudAppKey=null;

        /**
         * LeanCloud 服务器地址
         */
        private String leanCloudServerUrl=null;



        /**
         *  huawei_push_setting.json 位置
         */
        private String hwDeviceFile=null;

        /**
         * 华为推送接受者
         */
        private Class hwReceiverClass =null;

        /**
         * xiaomi_push_setting.json 位置
         */
        private String xmDeviceFile=null;

        private String xmAppId=null;
        private String xmAppKey=null;

        /**
         * vivo_push_setting.json位置
         */
        private String voDeviceFile=null;

        /**
         * oppo_push_setting.json位置
         */
        private String opAppKey=null;
        private String opAppSecret=null;

        private String opDeviceFile=null;

        /**
         * 回调函数
         */
        private AVOPPOPushAdapter callback =null;


        /**
         * 默认推送跳转类
         */
        private Class defaultTargetClass=null;

        /**
         * 频道Id
         */
        private String channelId =null;

        /**
         * 频道名
         */
        private String channelName=null;


        /**
         * 准备工作
         */
        public Builder(Application application){
            // The Application is fixed at construction; every other setting is optional and stays
            // null unless its setter is called.
            this.application=application;
        }

        /**
         * 设置调试模式
         * @param debug
         */
        public Builder isDebug(boolean debug){
            // Each setter returns this, so calls can be chained in any order before build. Calling
            // a setter again keeps only the last values.
            this.isDebug=debug;
            return this;
        }

        /**
         * 设置生产商
         * @param manufacturer
         * @return
         */
        public Builder manufacturer(String manufacturer){
            this.manufacturer=manufacturer;
            return this;
        }
        /**
         * LeanCloud 联
         */
        public Builder setLeanCloudConfig(String leanCloudAppId,String leanCloudAppKey,String leanCloudServerUrl){
            this.leanCloudAppId=leanCloudAppId;
            this.leanCloudAppKey=leanCloudAppKey;
            this.leanCloudServerUrl=leanCloudServerUrl;
            return this;
        }

        /**
         * 华为推送
         */
        public Builder setHwConfig(String hwDeviceFile,Class hwReceiverClazz){
            this.hwDeviceFile=hwDeviceFile;
            this.hwReceiverClass =hwReceiverClazz;
            return this;
        }

        /**
         * 小米推送
         */
        public Builder setXmConfig(String xmDeviceFile,String xmAppId,String xmAppKey){
            this.xmDeviceFile=xmDeviceFile;
            this.xmAppId=xmAppId;
            this.xmAppKey=xmAppKey;
            return this;
        }

        /**
         * VIVO推送
         */
        public Builder setVoDeviceFile(String voDeviceFile){
            this.voDeviceFile=voDeviceFile;
            return this;
        }

        /**
         * oppo推送
         */
        public Builder setOpConfig(String opAppKey,String opAppSecret,String opDeviceFile,AVOPPOPushAdapter adapter){
            this.opAppKey=opAppKey;
            this.opAppSecret=opAppSecret;
            this.opDeviceFile=opDeviceFile;
            this.callback=adapter;
            return this;
        }

        /**
         * 设置默认推送跳转类
         *
         *          clazz 默认推送跳转类
         *
         */
        public Builder setDefaultTargetClass(Class clazz){
            this.defaultTargetClass=clazz;
            return this;
        }

        /**
         * 设置channelId、channelName
         *
         *         channelId 推送频道 ID
         *         channelName 推送频道名
         */
        public Builder setChannel(String channelId,String channelName){
            this.channelId =channelId;
            this.channelName=channelName;
            return this;
        }
        /**
         * 开始建造
         */
        public LeanCloudWrapper build(){
            // Each call creates a separate wrapper from the builder's current values, so the
            // builder can be changed and built again.
            LeanCloudWrapper wrapper=new LeanCloudWrapper(application);
            /**
             * 设置各种配置
             */
            wrapper.setDebug(isDebug);
            // Every builder value is copied across. Values that were never set arrive as null, or
            // as false for isDebug.
            wrapper.setManufacturer(manufacturer);
            wrapper.setLeanCloudConfig(leanCloudAppId,leanCloudAppKey,leanCloudServerUrl);
            wrapper.setHwConfig(hwDeviceFile,hwReceiverClass);
            wrapper.setXmConfig(xmDeviceFile,xmAppId,xmAppKey);
            wrapper.setVoDeviceFile(voDeviceFile);
            wrapper.setOpConfig(opAppKey,opAppSecret,opDeviceFile,callback);
            wrapper.setDefaultTargetClass(defaultTargetClass);
            wrapper.setChannel(channelId,channelName);
            return wrapper;
        }

    }
}
