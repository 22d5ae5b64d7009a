/*
 * Hosts the app's main screen: a ViewPager with a video home page (only when the channel allows
 * video) and a game home page driven by a web game, plus the tab bar, update checking and back-key
 * exit handling. Start-up reads the target page from the launch intent or from saved preferences,
 * builds the fragments, then requests user data and feeds it to the fragments once they exist.
 * Messages from the web game arrive on RxBus as JavascriptEvent and drive the tab reveal, the
 * bubble animation, tab switches and exit decisions. Most timed steps go through one Handler that
 * dispatches the message codes declared at the top. pageIndex and isShowVideo are shared by nearly
 * every method and decide which page counts as the game page.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieDrawable;
import com.dalvivan.module_updata.UpdataCallBack;
import com.dalvivan.module_updata.UpdataDialog;
import com.dalvivan.module_updata.UpdataManager;
import com.dalvivan.module_updata.UpdateBean;
import com.dalvivan.module_updata.UpdateUtil;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGameBinding;
import com.dalvivan.sunshinefarm.entity.event.GameTabSelectedEvent;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.entity.event.OpenHomeEvent;
import com.dalvivan.sunshinefarm.entity.event.VideoExitEvent;
import com.dalvivan.sunshinefarm.ui.adapter.BaseFragmentPagerAdapter;
import com.dalvivan.sunshinefarm.ui.fragment.GameItemFragment;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.BootCompletedReceiver;
import com.dalvivan.sunshinefarm.ui.widget.CreateListener;
import com.dalvivan.sunshinefarm.ui.widget.NetWorkStateReceiver;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.google.android.material.tabs.TabLayout;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * Page positions depend on isShowVideo: with video, position 0 is the video page and 1 the game
 * page; without it, the game page is the only page, at position 0.
 */
public class WebGameActivity extends BaseActivity<ActivityWebGameBinding, WebGameViewModel> {


    /**
     * Message codes handled by delayedHandler; they are internal ids only, so each just needs to
     * be distinct.
     */
    private static final int PLAY_ANIMATION_BUBBLE = 1;

    private static final int STOP_ANIMATION = 2;

    private static final int STOP_BUBBLE = 3;

    private static final int INIT_ANIMATION = 4;

    private static final int CHANGE_VIDEO_TAB = 5;

    private static final int REQUEST_JS_IS_CLOSE = 6;

    private static final int PRIVATE_CLOSE = 7;

    //双击返回退出的间隔时间
    private static final long intervalMill = 500;
    //视频首页和游戏首页
    private List<Fragment> mFragments;
    /**
     * Tab titles in the same order as mFragments, so index i names fragment i.
     */
    private List<String> titlePager;
    //退出监听
    private Disposable exitDisposable = null;
    //打开指定首页
    private Disposable openHomeDisposable = null;
    //游戏JS事件
    private Disposable gameJSEventDisposable = null;
    //是否第一次加载webView
    private boolean isFirstLoad = true;
    //记录要打开的首页位置
    private int pageIndex = -1;
    /**
     * Stays null when video is not shown, so every use is guarded by isShowVideo or a null check.
     */
    private VideoListFragment videoListFragment = null;
    private GameItemFragment gameItemFragment = null;
    //网络状态广播监听
    private NetWorkStateReceiver netWorkStateReceiver;
    //屏幕状态广播监听
    private BootCompletedReceiver bootCompletedReceiver;
    /**
     * Starts true. The web game can clear it with APP_DOUBLE_CLICK_EXIT during the 500 ms window
     * after a back press to veto the exit. PRIVATE_CLOSE resets it to true after each check.
     */
    private boolean isExit = true;
    /**
     * Created on the first failed user-data request and reused for later failures. It is released
     * in onDestroy.
     */
    private AlertCustom userInfoErrorDialog = null;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_game;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public WebGameViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        // The factory gives the ViewModel access to the application. ViewModelProvider returns the
        // same instance for this activity across configuration changes.
        return new ViewModelProvider(this, factory).get(WebGameViewModel.class);
    }

    @Override
    public void initData() {
        // initView must run first, because it sets isShowVideo and the fragments that the
        // user-data result and onNewIntent depend on.
        initView();
        initUpdate();
        viewModel.requestUserData();
        initNetWorkChangeReceiver();
        initBootCompleteReceiver();

    }


    private void initNetWorkChangeReceiver() {
        // Reuses an existing receiver instance. Registration still happens on every call, and it
        // is undone once in onDestroy.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);

    }

    private void initBootCompleteReceiver() {
        // Listens for screen on/off and unlock broadcasts. Registration is dynamic because screen
        // on/off broadcasts are only delivered to receivers registered at runtime.
        bootCompletedReceiver = new BootCompletedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(bootCompletedReceiver, filter);
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only push launches set pageIndex here; otherwise it stays -1 and initViewPager falls
            // back to the saved page. A push with pageIndex 0 only opens a video when the channel
            // shows video.
            if (getIntent().getExtras().getBoolean("push", false)) {
                pageIndex = bundle.getInt("pageIndex");
                if (pageIndex == 0 && ChannelUtil.ownShowVideo()) {
                    //如果是视屏点击推送
                    getPushData(bundle);
                }
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean push = bundle.getBoolean("push", false);
            // Each branch reuses the running activity: it switches the pager to the requested page
            // and, for the game page, can ask the game fragment to pull up its task popup.
            if (isShowVideo) {
                if (push) {
                    //如果是推送打开
                    pageIndex = bundle.getInt("pageIndex");
                    sendEventInChangePosition(pageIndex);
                    if (pageIndex == 0) {
                        //如果是视屏点击推送
                        getPushData(bundle);
                    }
                } else {
                    //跟游戏有关的跳转
                    pageIndex = bundle.getInt("pageIndex");
                    sendEventInChangePosition(pageIndex);
                    // With video tabs the game page is position 1, so the popup flag is only
                    // honoured there.
                    if (pageIndex == 1) {
                        //需要拉起弹窗？
                        boolean isPullTaskWindow = bundle.getBoolean("isPullTaskWindow", false);
                        if (isPullTaskWindow) {
                            gameItemFragment.setPullPopupWindow(true);
                        }
                    }
                }
            } else {
                // Without video tabs, push intents are ignored here and only non-push launches
                // switch pages; the game page is position 0.
                if (!push) {
                    //是渠道包点击领取代币打开应用，直接打开首页
                    pageIndex = bundle.getInt("pageIndex");
                    sendEventInChangePosition(pageIndex);
                    if (pageIndex == 0) {
                        //需要拉起弹窗？
                        boolean isPullTaskWindow = bundle.getBoolean("isPullTaskWindow", false);
                        if (isPullTaskWindow) {
                            gameItemFragment.setPullPopupWindow(true);
                        }
                    }
                }
            }

        }
    }

    //获取推送中附带的数据
    private void getPushData(Bundle bundle) {
        String videoType = bundle.getString("videoType");
        String videoId = bundle.getString("videoId");
        // Both extras must be non-empty, otherwise nothing is opened. videoType "0" opens the
        // short-video screen, "1" the long-video list, and the id is passed on with isPush set to
        // true.
        if (!TextUtils.isEmpty(videoType) && !TextUtils.isEmpty(videoId)) {
            Intent intent = new Intent();
            switch (videoType) {
                case "0":
                    //短视频
                    intent.setClass(this, VideoSnapActivity.class);
                    break;
                case "1":
                    //长视频
                    intent.setClass(this, VideoListActivity.class);
                    break;
                default:
                    break;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("videoId", videoId);
            bundle2.putBoolean("isPush", true);
            intent.putExtras(bundle2);
            startActivity(intent);
        }
    }

    private void initView() {
        //初始化
        initToolbar();
        initViewPager();
        // The animation view is positioned from tab 0's on-screen location. If the tabs are not
        // yet visible, positioning waits 1000 ms via INIT_ANIMATION.
        if (isShowVideo && pageIndex == 0) {
            //如果tab栏正在显示就立刻执行，否则就延时1s在执行
            if (binding.tabs.getVisibility() == View.VISIBLE) {
                initAnimationView();
            } else {
                delayedHandler.sendEmptyMessageDelayed(INIT_ANIMATION, 1000);
            }
        }
    }

    private void initToolbar() {
        // Applies a fade transition and a translucent status bar as part of initial view setup.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        StatusBarUtil.setTranslucentStatus(this);

    }

    //装载fragment的viewPagerAdapter
    private void initViewPager() {
        // The channel check fixes the page layout for the life of the activity: the fragment list,
        // tab titles and every later position check all follow from this flag.
        isShowVideo = ChannelUtil.ownShowVideo();
        mFragments = new ArrayList<>();
        titlePager = new ArrayList<>();
        if (isShowVideo) {
            //添加首页FM
            videoListFragment = new VideoListFragment();
            mFragments.add(videoListFragment);
            titlePager.add(getResources().getString(R.string.tab_video));
        }
        //游戏首页
        gameItemFragment = new GameItemFragment();
        mFragments.add(gameItemFragment);
        titlePager.add(getResources().getString(R.string.tab_game));


        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titlePager);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.viewPager);
        // Extends TabLayout's own listener so the tabs still follow swipes. Selecting page 0 with
        // video shown also asks the video fragment to resolve its real video URL.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The videoListFragment null check covers the case where video is not shown and no
                // video fragment was created.
                if (isShowVideo && position == 0 && videoListFragment != null) {
                    videoListFragment.getRealVideoUrl();
                }
            }
        });

        if (isShowVideo) {
            //从配置参数中查找当前显示的首页
            int tabIndex = pageIndex;
            // -1 means no page was requested by the intent. The last page saved by
            // changeTabByPosition is used instead, defaulting to the game page (1 here, 0 in the
            // no-video branch).
            if (tabIndex == -1) {
                //如果首页有发生变化，就显示缓存的首页
                tabIndex = SPUtils.getInstance().getInt("GAME_TYPE_POSITION", 1);
                pageIndex = tabIndex;
            }
            sendEventInChangePosition(tabIndex);
            if (tabIndex == 1) {
                // Swiping is locked while the game page is shown, presumably so horizontal
                // gestures reach the web game; changeTabByPosition unlocks it on the video page.
                binding.viewPager.setNoScroll(true);
            }

            // On first load of the game page the tabs are hidden until the game reports
            // GAME_LOAD_TO_90, which calls loadTo90Private to show them.
            if (pageIndex == 1 && isFirstLoad) {
                binding.tabs.setVisibility(View.INVISIBLE);

            } else if (pageIndex == 0) {
                binding.tabs.setVisibility(View.VISIBLE);
            }
        } else {
            //从配置参数中查找当前显示的首页
            int tabIndex = pageIndex;
            if (tabIndex == -1) {
                //如果首页有发生变化，就显示缓存的首页
                tabIndex = SPUtils.getInstance().getInt("GAME_TYPE_POSITION", 0);
                pageIndex = tabIndex;
            }
            sendEventInChangePosition(tabIndex);
            if (tabIndex == 0) {
                binding.viewPager.setNoScroll(true);
            }

            if (pageIndex == 0 && isFirstLoad) {
                binding.tabs.setVisibility(View.INVISIBLE);
            }
        }


    }

    private void initAnimationView() {
        View view = null;
        // Needs the tabs to be visible so tab 0 has a real screen position. The animation is
        // placed 15dp left of tab 0's x and repeats without end until showVideoAnimation sets a
        // finite count. Example: tab 0 at x=120px with 15dp=45px gives leftMargin 75px.
        if (binding.tabs.getVisibility() == View.VISIBLE) {
            view = getTabView(0);
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (binding.animationView.getLayoutParams());
                layoutParams.leftMargin = location[0] - getResources().getDimensionPixelOffset(R.dimen.dp_15);
                binding.animationView.setLayoutParams(layoutParams);
                binding.animationView.setRepeatCount(LottieDrawable.INFINITE);
                // The animation view is only made visible when pageIndex is 1.
                if (pageIndex == 1) {
                    binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    binding.animationView.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // uid stays null until user data has loaded; the statistics event is still sent
                // with a null uid.
                String uid = null;
                if (viewModel != null && viewModel.getUserInfo() != null) {
                    uid = viewModel.getUserInfo().getUid();
                }
                Event event = null;
                // Tabs are told apart by their title text, compared against the same string
                // resources used when the titles were built in initViewPager.
                if (tab.getText().equals(getResources().getString(R.string.tab_video))) {
                    changeTabByPosition(0);
                    //首页点击率
                    event = EventStatisticsCommon.buildEvent(WebGameActivity.this, "app_main_video_show", uid, null);
                } else if (tab.getText().equals(getResources().getString(R.string.tab_game))) {
                    // The game tab sits at 1 when video is shown and at 0 otherwise.
                    if (isShowVideo) {
                        changeTabByPosition(1);
                    } else {
                        changeTabByPosition(0);
                    }
                    //进入游戏点击率
                    event = EventStatisticsCommon.buildEvent(WebGameActivity.this, "app_main_game_show", uid, null);
                }
                EventStatistics.getInstance().onEvent(event);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Switches to the video page without changeTabByPosition, so the saved page and
        // GameTabSelectedEvent are not updated from this path.
        viewModel.uc.openVideoEvent.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object aVoid) {
                pageIndex = 0;
                sendEventInChangePosition(pageIndex);
            }
        });

        viewModel.uc.userInfoResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // Each fragment may not have created its views yet. If it has, data loads now;
                // otherwise a CreateListener defers the load until its onCreate callback.
                if (success) {
                    if (gameItemFragment != null) {
                        //把用户已经获取到的消息传给webFM
                        if (gameItemFragment.isCreated()) {
                            gameItemFragment.loadData();
                        } else {
                            gameItemFragment.setCreateListener(new CreateListener() {
                                @Override
                                public void onCreate() {
                                    gameItemFragment.loadData();
                                }
                            });
                        }

                    }
                    if (isShowVideo && videoListFragment != null) {
                        if (videoListFragment.isCreated()) {
                            // loadData(true) is used when the video page is the one being shown
                            // (pageIndex 0); otherwise the fragment loads with false.
                            if (pageIndex == 0) {
                                //如果需要显示视频的首页
                                videoListFragment.loadData(true);
                            } else {
                                videoListFragment.loadData(false);
                            }
                        } else {
                            videoListFragment.setCreateListener(new CreateListener() {
                                @Override
                                public void onCreate() {
                                    if (pageIndex == 0) {
                                        //如果需要显示视频的首页
                                        videoListFragment.loadData(true);
                                    } else {
                                        videoListFragment.loadData(false);
                                    }
                                }
                            });
                        }
                    }
                    // The main-screen statistics event is sent only after a successful load, so
                    // the uid is normally present by then.
                    String uid = null;
                    if (viewModel != null && viewModel.getUserInfo() != null) {
                        uid = viewModel.getUserInfo().getUid();
                    }
                    //在成功获取 uid后统计
                    Event event = EventStatisticsCommon.buildEvent(WebGameActivity.this, "app_main_show", uid, null);
                    EventStatistics.getInstance().onEvent(event);
                } else {
                    //获取失败,弹窗提示用户
                    if (userInfoErrorDialog == null) {
                        // The retry button just repeats requestUserData; the result comes back
                        // through this same observer.
                        userInfoErrorDialog = new AlertCustom("网络请求失败,点击重试!", null, "重试");
                        userInfoErrorDialog.setCallback(new AlertCustom.AlertCallback() {
                            @Override
                            public void comfirm() {
                                viewModel.requestUserData();
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                    // Uses the state-loss-tolerant show, so the dialog can be shown even if the
                    // result arrives after the activity's state was saved.
                    userInfoErrorDialog.showAllowingStateLoss(WebGameActivity.this, getSupportFragmentManager(), "WebGameActivity");
                }
            }
        });
        viewModel.uc.isShowLoadingResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {

            }
        });
        //打开对应的首页
        openHomeDisposable = RxBus.getDefault().toObservable(OpenHomeEvent.class).subscribe(new Consumer<OpenHomeEvent>() {
            @Override
            public void accept(OpenHomeEvent event) throws Exception {
                pageIndex = event.getPageIndex();
                changeTabByPosition(pageIndex);
                sendEventInChangePosition(pageIndex);
            }
        });
        // Added to RxSubscriptions and also kept in a field, so onDestroy can remove and dispose
        // it.
        RxSubscriptions.add(openHomeDisposable);
        gameJSEventDisposable = RxBus.getDefault().toObservable(JavascriptEvent.class).subscribe(new Consumer<JavascriptEvent>() {
            @Override
            public void accept(JavascriptEvent event) throws Exception {
                // Dispatch is keyed by string resource ids, used here only as message identifiers
                // from the web game.
                switch (event.getMsgId()) {
                    case R.string.APP_DOUBLE_CLICK_EXIT:
                        // Vetoes the pending exit: PRIVATE_CLOSE reads isExit 500 ms after a back
                        // press.
                        isExit = false;
                        break;
                    case R.string.CHANGE_WEB_GAME_TAB_VIDEO:
                        //游戏首页点击赚金币需要切换tab到视频
                        delayedHandler.sendEmptyMessage(CHANGE_VIDEO_TAB);
                        break;
                    //处理新手引导第一步拉词接口
                    case R.string.PullupTaskInterface:
                        // Moves to the game page, 1 with video tabs and 0 without.
                        if (isShowVideo) {
                            //游戏 tab位置无论如何都是1
                            pageIndex = 1;
                        } else {
                            pageIndex = 0;
                        }
                        changeTabByPosition(pageIndex);
                        sendEventInChangePosition(pageIndex);
                        break;
                    case R.string.GAME_LOAD_TO_90:
                        loadTo90();
                        break;
                    case R.string.GAME_LOAD_COMPLETED:
                        gameLoadComplete();
                        break;
                }
            }
        });
        RxSubscriptions.add(gameJSEventDisposable);
    }

    /**
     * Reads TabLayout.Tab's non-public "view" field through reflection to get the tab's on-screen
     * view. The result is used for positioning the animation and for reporting coordinates in
     * getXY.
     */
    public View getTabView(int position) {
        //获得指定位置的tab
        TabLayout.Tab tab = binding.tabs.getTabAt(position);
        Field mViewField = null;

        //拿到tabView的mView属性
        try {
            mViewField = TabLayout.Tab.class.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mViewField.setAccessible(true);
        View mView = null;
        try {
            mView = (View) mViewField.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mView;
    }


    // ----------------------------更新-------------------------------
    private void initUpdate() {
        // Sends the app key, version code, APK MD5 and channel metadata to the update server. A
        // result is passed to showDownloadDialog through onUpdataNext.
        UpdataManager.getInstance().updata("https://update-server.example/version_update.php", AppConfig.APP_KEY,
                UpdateUtil.getVersionCode(this),
                UpdateUtil.getApplicationMD5(this),
                UpdateUtil.getAppMetaData(this, "UMENG_CHANNEL"),
                new UpdataCallBack() {

                    @Override
                    public void onUpdataSubscribe() {
                        KLog.i("Update", "onUpdataSubscribe");
                    }

                    @Override
                    public void onUpdataNext(UpdateBean updateBean) {
                        KLog.i("Update", "onUpdataNext");
                        showDownloadDialog(updateBean);
                    }

                    @Override
                    public void onUpdataError() {
                        KLog.i("Update", "onUpdataError");
                    }
                });
    }


    /**
     * 显示下载弹窗
     */
    private void showDownloadDialog(UpdateBean updateBean) {
        KLog.i("Update", "showDownloadDialog" + updateBean.getUpdate());
        // Only the exact string "Yes" shows the dialog; any other value, including a different
        // letter case, does nothing.
        if (updateBean.getUpdate().equals("Yes")) {
            UpdataDialog<UpdateBean> updataDialog = new UpdataDialog<UpdateBean>();
            Bundle bundle = new Bundle();
            bundle.putParcelable("UPDATA_BEAN", updateBean);
            updataDialog.setArguments(bundle);
            updataDialog.setUpdateListener(new UpdataDialog.UpdateListener() {
                @Override
                public void onPositive() {
                    updataDialog.dismissDialog();
                    onDownLoadApk(updateBean);
                }

                @Override
                public void onNeutral() {
                    updataDialog.dismissDialog();
                    // On a forced update, declining exits the whole app through AppManager.
                    // Otherwise the dialog is simply dismissed.
                    if (updateBean.isForce()) {
                        AppManager.getAppManager().AppExit();
                    } else {
                        updataDialog.dismissDialog();
                    }
                }
            });
            updataDialog.showAllowingStateLoss(this, getSupportFragmentManager(), getClass().getName());
        }
    }

    /**
     * 下载APK安装包
     */
    private String apkFilePath;

    private void onDownLoadApk(UpdateBean updateBean) {
        // Saves to the app-specific downloads directory. A millisecond timestamp name keeps each
        // download separate, e.g. 1700000000000.apk.
        String destFileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        final String destFileName = System.currentTimeMillis() + ".apk";
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        progressDialog.setProgressNumberFormat("%1d MB / %2d MB");
        // Not cancelable, so the user cannot dismiss it during the download. It is first shown
        // from the progress callback and closed in onCompleted or onError.
        progressDialog.setCancelable(false);
        DownLoadManager.getInstance().load(updateBean.getApk_url(), new ProgressCallBack<ResponseBody>(destFileDir, destFileName) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                apkFilePath = destFileDir + "/" + destFileName;
                // The file is checked against the update info before installing. A failed check
                // offers a fresh update check (initUpdate) rather than a direct re-download.
                if (UpdateUtil.checkPackage(new File(apkFilePath), updateBean)) {
                    installApkO(WebGameActivity.this, apkFilePath);
                } else {
                    String title = "安装包出错";
                    String content = "是否需要重新下载？";
                    String positive = "重新下载";
                    String neutral = "下次再说";
                    // For forced updates the neutral button becomes an exit option, and choosing
                    // it closes the app.
                    if (updateBean.isForce()) {
                        neutral = "退出应用";
                    } else {
                        neutral = "下次再说";
                    }
                    new MaterialDialog.Builder(WebGameActivity.this).title(title).content(content)
                            .positiveText(positive).neutralText(neutral)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    initUpdate();
                                }
                            }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                            if (updateBean.isForce()) {
                                AppManager.getAppManager().AppExit();
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void progress(final long progress, final long total) {
                // Progress callbacks are posted to the main looper before touching the dialog.
                // Values are shown in whole MB: total 10,485,760 bytes gives max 10, and progress
                // 5,242,880 gives 5.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setMax((int) total / 1024 / 1024);
                        progressDialog.setProgress((int) progress / 1024 / 1024);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showShort("文件下载失败！");
                // Dismissing is also posted to the main thread. The toast is shown directly from
                // the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * The empty body skips the superclass call, so no instance state, including fragment state, is
     * written to outState.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Both receivers are registered in initData, so each is unregistered exactly once here.
        if (bootCompletedReceiver != null) {
            unregisterReceiver(bootCompletedReceiver);
        }
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        // Pending delayed messages are dropped before the handler is nulled, so no delayed
        // animation or exit check runs after destruction.
        if (delayedHandler != null) {
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        if (exitDisposable != null) {
            RxSubscriptions.remove(exitDisposable);
            if (!exitDisposable.isDisposed()) {
                exitDisposable.dispose();
            }
        }
        if (openHomeDisposable != null) {
            RxSubscriptions.remove(openHomeDisposable);
            if (!openHomeDisposable.isDisposed()) {
                openHomeDisposable.dispose();
            }
        }
        if (gameJSEventDisposable != null) {
            RxSubscriptions.remove(gameJSEventDisposable);
            if (!gameJSEventDisposable.isDisposed()) {
                gameJSEventDisposable.dispose();
            }
        }
        // Clearing the guide flags stops dispatchTouchEvent from treating the next touch as the
        // end of the guide.
        isGuide = false;
        isToSex = false;
        if (userInfoErrorDialog != null) {
            userInfoErrorDialog.dismissDialog();
            userInfoErrorDialog.onDestroy();
            userInfoErrorDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {


        // If the player handles back, for example by leaving full screen, the activity is not
        // closed.
        if (VideoPlayerManager.instance().onBackPressed()) {
            // 如果视频全屏，则全屏下退出全屏
            VideoPlayerManager.instance().onBackPressed();
        } else {
            super.onBackPressed();
        }


    }

    private long mExitTime;
    /**
     * Runs on the thread that created the activity, the main thread, so every UI step behind these
     * message codes happens there. The chains are REQUEST_JS_IS_CLOSE followed by PRIVATE_CLOSE,
     * PLAY_ANIMATION_BUBBLE followed by STOP_ANIMATION and STOP_BUBBLE, and INIT_ANIMATION alone.
     */
    private Handler delayedHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case PLAY_ANIMATION_BUBBLE:
                    showVideoAnimation();
                    break;
                case STOP_ANIMATION:
                    dismissVideoAnimation();
                    break;
                case STOP_BUBBLE:
                    dismissBubbleDialog();
                    break;
                case INIT_ANIMATION:
                    initAnimationView();
                    break;
                case CHANGE_VIDEO_TAB:
                    //切换tab
                    changeTabByPosition(0);
                    sendEventInChangePosition(0);
                    break;
                case REQUEST_JS_IS_CLOSE:
                    //询问h5直接user_back
                    JavascriptEvent javascriptEvent = new JavascriptEvent();
                    javascriptEvent.setMsgId(R.string.onAppExecuteBack);
                    RxBus.getDefault().post(javascriptEvent);
                    //看看是否需要退出
                    delayedHandler.sendEmptyMessageDelayed(PRIVATE_CLOSE, 500);
                    break;
                case PRIVATE_CLOSE:
                    //根据js返回情况，判断是否真的需要退出
                    if (isExit) {
                        // Double-press rule on the game page: a second check within 1500 ms of the
                        // toast exits. Example: toast at t=0; the next back press at t=700 is
                        // checked at t=1200, and 1200 < 1500, so the app exits.
                        if (System.currentTimeMillis() - mExitTime > 1500) {
                            ToastUtils.showShort("再按一次退出程序");
                            mExitTime = System.currentTimeMillis();
                        } else {
                            AppManager.getAppManager().AppExit();
                        }
                    } else {
                        // The veto only covers one back press, so the flag is re-armed for the
                        // next one.
                        isExit = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here (returns true); the game page defers to the web
        // game, and the video page uses a direct 2000 ms double-press rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the game page and the video page are handled; with video tabs that means pages
            // 1 and 0, without them page 0.
            if (isShowVideo) {
                if (pageIndex == 1) {
                    //询问用户是否确定退出应用
                    delayedHandler.sendEmptyMessage(REQUEST_JS_IS_CLOSE);
                } else if (pageIndex == 0) {
                    //如果是当前播放器是横屏，需要返回竖屏
                    if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null &&
                            VideoPlayerManager.instance().getCurrentVideoPlayer().isFullScreen()) {
                        //通知视频首页退出全屏播放
                        RxBus.getDefault().post(new VideoExitEvent());
                    } else {
                        //直接退出应用
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            ToastUtils.showShort("再按一次退出程序");
                            mExitTime = System.currentTimeMillis();
                        } else {
                            AppManager.getAppManager().AppExit();
                        }
                    }
                }
            } else {
                if (pageIndex == 0) {
                    delayedHandler.sendEmptyMessage(REQUEST_JS_IS_CLOSE);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Android 8.0以上安装配置
     */
    private void installApkO(Context context, String path) {
        // A null or empty path means no successful download yet, so nothing happens.
        if (path == null || path.equals("")) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later, installing needs the per-app "install unknown apps" grant.
            // Without it the user is sent to settings, and onActivityResult retries this method.
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                Log.i("update", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                installApk(context, path);
            } else {
                String content = "安装应用需要打开安装未知来源应用权限，点击确定按钮去设置中开启权限";
                new MaterialDialog.Builder(context).title("安装提醒") //标题
                        .content(content)  //内容
                        .positiveText("确定")  //确定键内容
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                //向用户提示了为什么申请这个安全权限之后，等待用户选择结果，然后再做对应处理
                                //注意下面的packageURT的格式
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                // Request code 10086 is matched in onActivityResult to resume the
                                // install.
                                startActivityForResult(intent, 10086);//注意这里是使用startActivityForResult
                            }
                        })
                        .build()
                        .show();
            }
        } else {
            installApk(context, path);
        }
    }

    /**
     * 安装apk
     */
    public void installApk(Context mContext, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Log.i("update", "安装路径==" + filePath);
        //文件为空或不存在就提示出错
        if (file.length() == 0) {
            ToastUtils.showShort("安装包路径出错！");
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            //临时添加一个读取URI的权限
            //authority - 与FileProvider一致
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.dalvivan.sunshinefarm.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whether or not the user granted the permission; if still not granted, installApkO
        // shows the settings dialog again.
        if (requestCode == 10086) { //这里的requestCode是开始设置的为10086
            Log.i("update", "设置了安装未知应用后的回调。。。");
            installApkO(WebGameActivity.this, apkFilePath);
        }

    }

    //设置水球播放动画
    private void showVideoAnimation() {
        // The bubble animation runs only on the game page with video shown, and only while the
        // process-wide flag AppConfig.isLoadVideoAnimation is unset; setting it at the end makes
        // it play once.
        if (isShowVideo) {
            if (pageIndex == 1) {
                if (AppConfig.isLoadVideoAnimation) {
                    return;
                }
                if (bubbleDialog == null) {
                    initBubbleDialog();
                }
                // Plays three times, is stopped after 8000 ms, and the bubble closes after 5000
                // ms.
                binding.animationView.setRepeatCount(3);
                binding.animationView.playAnimation();
                //8秒后停止动画
                delayedHandler.sendEmptyMessageDelayed(STOP_ANIMATION, 4000 * 2);
                if (bubbleDialog != null) {
                    bubbleDialog.show();
                    delayedHandler.sendEmptyMessageDelayed(STOP_BUBBLE, 5000);
                }
                AppConfig.isLoadVideoAnimation = true;
            }

        }
    }

    private void dismissVideoAnimation() {
        // Resets to frame 0 before cancelling, so the view rests on its first frame rather than
        // mid-animation.
        binding.animationView.setProgress(0);
        binding.animationView.cancelAnimation();
    }

    private void dismissBubbleDialog() {
        if (bubbleDialog != null) {
            bubbleDialog.dismiss();
        }
    }

    private BubbleDialog bubbleDialog = null;

    /**
     * Builds the "watch videos to earn coins" bubble anchored below the animation view, with a 5dp
     * upward offset and a transparent background.
     */
    private void initBubbleDialog() {
        View view = LayoutInflater.from(WebGameActivity.this).inflate(R.layout.view_bubble, null);
        TextView tv_bubble = view.findViewById(R.id.tv_bubble);
        tv_bubble.setText("看视频赚金币");
        bubbleDialog = new BubbleDialog(WebGameActivity.this);
        bubbleDialog.addContentView(view);
        bubbleDialog.setOffsetY(-getResources().getDimensionPixelOffset(R.dimen.dp_5));
        bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM);
        bubbleDialog.setClickedView(binding.animationView);
        bubbleDialog.setTransParentBackground();
    }

    /**
     * Set once in initViewPager from the channel; it decides the tab layout and which index is the
     * game page.
     */
    boolean isShowVideo = false;


    private void gameLoadComplete() {
        if (isShowVideo) {
            //如果应该显示的视频
            if (pageIndex == 1) {
                if (AppConfig.isLoadVideoAnimation) {
                    return;
                }
                // Shows the bubble 10000 ms after the game finishes loading. Switching to the
                // video page cancels it in changeTabByPosition.
                delayedHandler.sendEmptyMessageDelayed(PLAY_ANIMATION_BUBBLE, 10000);
            }
        } else {
            if (pageIndex == 0) {
                if (AppConfig.isLoadVideoAnimation) {
                    return;
                }
                delayedHandler.sendEmptyMessageDelayed(PLAY_ANIMATION_BUBBLE, 10000);
            }
        }
    }

    /**
     * getXY sets both flags; the next finger-down then ends the guide. onDestroy clears them too.
     */
    private boolean isGuide = false;
    private boolean isToSex = false;

    /**
     * Returns tab 0's bounds scaled to a 720x1280 reference screen as "left,top,right,bottom", or
     * null if the tab view is missing. Example: on a 1080x1920 screen with tab 0 at (540, 1800)
     * and size 180x120: 540*0.667=360 minus 30 gives 330, 1800*0.667=1200, right (720)*0.667=480,
     * bottom (1920)*0.667=1280, giving "330,1200,480,1280". Calling it also arms the guide-ending
     * touch.
     */
    public String getXY() {
        isGuide = true;
        isToSex = true;
        Display display = getWindowManager().getDefaultDisplay();
        double width = display.getWidth();
        double height = display.getHeight();
        double mWidth = 720.0 / width;
        double mHight = 1280.0 / height;
        View view = getTabView(0);
        int[] location;
        String strLoc = null;
        if (view != null) {
            location = new int[2];
            view.getLocationOnScreen(location);
            double x = location[0] * mWidth;
            double y = location[1] * mHight;
            double x_one = (location[0] + view.getWidth()) * mWidth;
            double y_one = (location[1] + view.getHeight()) * mHight;
            strLoc = Math.round(x) - 30 + "," + Math.round(y) + "," + Math.round(x_one) + "," + Math.round(y_one);
        }
        return strLoc;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //引导中按下屏幕时结束引导并拦截此次触摸
        if (isGuide && isToSex && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (gameItemFragment != null) {
                gameItemFragment.stopGuide();
            }
            isGuide = false;
            isToSex = false;
            // The consumed touch never reaches the views, so the tap that ends the guide does not
            // also trigger whatever is under the finger.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Central tab switch: updates pageIndex, notifies listeners, and saves the position under
     * GAME_TYPE_POSITION for initViewPager to restore on the next launch.
     */
    private void changeTabByPosition(int position) {
        pageIndex = position;
        RxBus.getDefault().post(new GameTabSelectedEvent(position));
        SPUtils.getInstance().put("GAME_TYPE_POSITION", position);
        if (isShowVideo) {
            // The video page unlocks swiping, hides the animation and cancels a pending bubble;
            // the game page locks swiping again.
            if (position == 0) {
                binding.animationView.setVisibility(View.GONE);
                binding.viewPager.setNoScroll(false);
                delayedHandler.removeMessages(PLAY_ANIMATION_BUBBLE);
            } else {
                // Once first load has finished, the animation view is already positioned and is
                // just shown; before that it still needs positioning.
                if (!isFirstLoad) {
                    binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    initAnimationView();
                }
                binding.viewPager.setNoScroll(true);
            }
        } else {
            if (position == 0) {
                if (!isFirstLoad) {
                    binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    initAnimationView();
                }
                binding.viewPager.setNoScroll(true);
            }
        }
    }

    /**
     * Called when the web game reports loading reached 90%. It reveals the tabs only during the
     * first load and only while the game page is current.
     */
    public void loadTo90() {
        if (isShowVideo) {
            //如果应该显示的视频
            if (isFirstLoad && pageIndex == 1) {
                loadTo90Private();
            }
        } else {
            if (isFirstLoad && pageIndex == 0) {
                loadTo90Private();
            }
        }

    }

    /**
     * isFirstLoad is cleared here, which makes later tab switches only toggle animation visibility
     * instead of repositioning it.
     */
    private void loadTo90Private() {
        binding.tabs.setVisibility(View.VISIBLE);
        if (binding.tabs.getVisibility() == View.VISIBLE) {
            initAnimationView();
        } else {
            delayedHandler.sendEmptyMessageDelayed(INIT_ANIMATION, 1000);
        }
        isFirstLoad = false;
    }

    /**
     * Moves the pager and logs which home page is shown. Example: with video shown, position 1
     * logs app_main_game_show; without video only position 0 maps to a key.
     */
    private void sendEventInChangePosition(int position) {
        binding.viewPager.setCurrentItem(position);
        Event event = null;

        String uid = null;
        if (viewModel != null && viewModel.getUserInfo() != null) {
            uid = viewModel.getUserInfo().getUid();
        }
        String eventKey = null;
        if (isShowVideo) {
            if (position == 0) {
                //视频首页点击
                eventKey = "app_main_video_show";
            } else if (position == 1) {
                //游戏首页点击
                eventKey = "app_main_game_show";
            }
        } else {
            if (position == 0) {
                //游戏首页点击
                eventKey = "app_main_game_show";
            }
        }
        event = EventStatisticsCommon.buildEvent(WebGameActivity.this, eventKey, uid, null);
        EventStatistics.getInstance().onEvent(event);
    }
}
