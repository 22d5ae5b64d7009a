/*
 * Shows a scrolling list of video and ad items with pull-to-refresh, scroll-driven loading, and a
 * circular progress ring whose completed rounds trigger a signed reward request and a coin
 * animation. initData builds the adapter and the refresh control, and initViewObservable wires the
 * view model's refresh and load signals, the scroll listeners and the RxBus events. loadData is
 * called from outside once the view model exists; it starts the first request and registers the
 * fragment as a RoundManager listener. Playback is shared through the VideoPlayerManager and
 * AdvertisingManage singletons, which the fragment pauses, suspends or releases on scroll,
 * refresh, tab change and lifecycle callbacks. Each RoundManager callback posts its view work to a
 * view, so that work runs on the UI thread.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.FragmentVideoListBinding;
import com.dalvivan.sunshinefarm.entity.QuantityTaskGold;
import com.dalvivan.sunshinefarm.entity.event.GameTabSelectedEvent;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.entity.event.VideoExitEvent;
import com.dalvivan.sunshinefarm.ui.adapter.VideoRecyclerViewAdapter;
import com.dalvivan.sunshinefarm.ui.view.AttachView;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.CreateListener;
import com.dalvivan.sunshinefarm.ui.widget.OnItemEnterOrExitVisibleHelper;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.LoadingCallback;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

/**
 * Implements RoundManager.OnRoundListener so progress and round-completion callbacks drive the
 * ring and the reward animation; the listener is added in initVideoMoney and removed in onDestroy
 * under the same class-name key.
 */
public class VideoListFragment extends BaseFragment<FragmentVideoListBinding, VideoListViewModel> implements RoundManager.OnRoundListener {
    /**
     * Registered on the refresh layout in initViewObservable; loadData hands whatever is stored
     * here to the view model, so the view model gets null if loadData runs before
     * initViewObservable.
     */
    private LoadService loadService;
    /**
     * Notified once, from initData, when the view is ready; it must be set before initData runs or
     * the notice is missed.
     */
    private CreateListener mCreateListener;
    /**
     * RxBus subscription made in initViewObservable and disposed in onDestroy, like the two fields
     * below.
     */
    private Disposable backEvent;

    private Disposable tabSelectedEvent;
    private Disposable javascriptEvent;
    /**
     * Set true in initData and never reset; setUserVisibleHint ignores visibility changes until
     * then, and isCreated() exposes the flag to the owner.
     */
    private boolean isCreated = false;//解决ViewPager与Fragment生命周期不同步的问题


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("VideoListFragment", "onCreate");
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_video_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public VideoListViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to this fragment through the provider and built by the app-wide
        // factory.
        return new ViewModelProvider(this, factory).get(VideoListViewModel.class);
    }


    public void setCreateListener(CreateListener createListener) {
        mCreateListener = createListener;
    }

    @Override
    public void initData() {
        super.initData();
        // Marked before the listener is notified, so a listener that calls isCreated() already
        // sees true.
        isCreated = true;
        if (mCreateListener != null) {
            mCreateListener.onCreate();
        }

        //使用DataBinding显示列表
        VideoRecyclerViewAdapter adapter = new VideoRecyclerViewAdapter();
        binding.setAdapter(adapter);


        //自定义字体
        Typeface homeFontSemiBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/AkzidenzGrotesk-BoldCondAlt.otf");
        // The font is read from assets on each initData call; it styles the "+N" reward text shown
        // by runGoldAnimation.
        binding.goldText.setTypeface(homeFontSemiBold);


        //关闭刷新控件的越界回弹和加载更多
        binding.twinklingRefreshLayout.setEnableOverScroll(false);
        // Load-more is turned off on the refresh layout; more items are requested instead by
        // onSlideBottom when scrolling stops at the bottom.
        binding.twinklingRefreshLayout.setEnableLoadmore(false);

    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听下拉刷新完成
        viewModel.uc.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // After a refresh completes, the current player and native ad view are released,
                // so nothing started before the refresh keeps running.
                binding.twinklingRefreshLayout.finishRefreshing();
                VideoPlayerManager.instance().releaseVideoPlayer();
                AdvertisingManage.instance().releaseNativeView();


                //布局完成后渲染可见的item
                binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // One-shot listener: it waits until the refreshed list is laid out so the
                    // visible positions are valid, then removes itself so later layouts do not
                    // render again.
                    @Override
                    public void onGlobalLayout() {
                        renderingItemView();
                        binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }
        });
        //监听上拉加载完成
        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();

            }
        });
        //监听下拉刷新网络错误
        viewModel.uc.refreshingError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
            }
        });
        //监听加载更多网络错误
        viewModel.uc.loadmoreError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
            }
        });


        //监听底部滑动
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Rendering and the bottom check run only when scrolling settles, not on every
                // scroll frame, so a fling leads to one render and at most one load-more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    renderingItemView();
                    onSlideBottom();
                }


            }
        });


        //监听ItemView进入或退出回调
        OnItemEnterOrExitVisibleHelper.OnScrollStatusListener onScrollStatusListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
            @Override
            public void onSelectEnterPosition(int position) {

                Log.v("xhw", "进入Enter：" + position);
                //释放之前可能未回收的播放器
                if (!viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_AD")
                        && viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_Horizontal")) {
                    // Only a horizontal item that enters view is checked, and its player is
                    // released only when getCurrentState() reads 4; every other item is left
                    // alone.
                    if (viewModel.observableList.get(position).mVideoPalyer != null && viewModel.observableList.get(position).mVideoPalyer.getCurrentState() == 4) {
                        viewModel.observableList.get(position).mVideoPalyer.release();
                    }
                }
            }

            @Override
            public void onSelectExitPosition(int position) {
                Log.v("xhw", "退出Exit：" + position);
                // Items leaving the visible range have their playback paused; controlVideoPause
                // checks the position bounds itself.
                controlVideoPause(position);
            }
        };

        //初始化Helper
        OnItemEnterOrExitVisibleHelper helper = new OnItemEnterOrExitVisibleHelper();
        // The helper follows this RecyclerView's scrolling and reports items entering or leaving
        // the visible range to the listener above.
        helper.setRecyclerScrollListener(binding.recyclerView);
        helper.setOnScrollStatusListener(onScrollStatusListener);


        //红包view点击
        binding.attachView.setOnClickListener(new AttachView.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.redPacketClick(v);
            }
        });
        //自定义loadsir
        loadService = LoadSir.getDefault().register(binding.twinklingRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // On reload the request is issued first, then the loading page is shown over the
                // refresh layout.
                viewModel.requestNetWork(true);
                loadService.showCallback(LoadingCallback.class);
            }
        });

        //监听视频退出全屏事件  rxbus
        backEvent = RxBus.getDefault().toObservable(VideoExitEvent.class).subscribe(new Consumer<VideoExitEvent>() {
            @Override
            public void accept(VideoExitEvent event) throws Exception {
                // Only a player that is currently in full-screen mode is taken out of it; a null
                // or inline player is ignored.
                if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null
                        && VideoPlayerManager.instance().getCurrentVideoPlayer().getPlayType() == VideoPlayer.MODE_FULL_SCREEN) {
                    VideoPlayerManager.instance().getCurrentVideoPlayer().exitFullScreen();
                }
            }
        });

        javascriptEvent = RxBus.getDefault().toObservable(JavascriptEvent.class).subscribe(new Consumer<JavascriptEvent>() {
            @Override
            public void accept(JavascriptEvent event) throws Exception {
                // Only the appInactive message id suspends playback; other JavaScript events are
                // ignored here.
                if (event.getMsgId() == R.string.appInactive) {
                    VideoPlayerManager.instance().suspendVideoPlayer();
                }

            }
        });


        tabSelectedEvent = RxBus.getDefault().toObservable(GameTabSelectedEvent.class).subscribe(new Consumer<GameTabSelectedEvent>() {
            @Override
            public void accept(GameTabSelectedEvent event) throws Exception {
                // Position 0 is left alone; selecting any other tab pauses a playing video and
                // closes the loading dialog.
                if (event.getPosition() != 0) {
                    VideoPlayer currentPlayer = VideoPlayerManager.instance().getCurrentVideoPlayer();
                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                        currentPlayer.pause();
                    }
                    dismissLoadingDialog();
                }
            }
        });
        // Only this subscription is also registered with RxSubscriptions; onDestroy removes it
        // there after disposing it.
        RxSubscriptions.add(tabSelectedEvent);
    }


    //首次请求
    public void loadData(boolean isRefresh) {
        // Callers may reach this before the view model exists; the call is then dropped, not
        // queued.
        if (viewModel == null) {
            return;
        }
        // Time in whole seconds, used both inside the signature and as the timestamp sent with it.
        long wait_time = System.currentTimeMillis() / 1000;
        String str = viewModel.getUserInfo().getUid() + "SIGN_SALT_PLACEHOLDER" + wait_time;
        // The signature is the MD5 of the uid, a fixed constant and the timestamp, with "0"
        // appended here; roundMoneyLogic builds the same string but appends "1".
        String sgin = TextUtils.md5(str + "0");


        viewModel.onGetReard(sgin, wait_time + "");

        // The view model gets the load service so it can switch between loading and error pages
        // itself.
        viewModel.setLoadService(loadService);
        viewModel.requestNetWork(isRefresh);

        // Runs on every loadData call, so a refresh also re-initialises the video money manager
        // and registers the round listener again under the same key.
        initVideoMoney();
    }


    /**
     * 视频银币
     */
    private void initVideoMoney() {
        // The daily look count is passed on only when user info exists; the ring is set up either
        // way.
        if (viewModel.getUserInfo() != null) {
            RoundManager.getInstance().setLookDaynum(viewModel.getUserInfo().getLook_daynum());
        }
        VideoMoneyManager.getInstance().init(getContext());
        binding.circularProgressBar.setRoundBorder(true);
        RoundManager.getInstance().addOnRoundListener(getClass().getName(), this);

        // new Handler() binds to the calling thread's looper, so this method must be called on the
        // UI thread; the manager's view refresh follows 300 ms after init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoMoneyManager.getInstance().onRefreshView();
            }
        }, 300);
    }

    @Override
    public void initProgress(final int sumSeconds, final int maxSeconds) {
        // Sets the current and maximum progress on the UI thread, then shows the animation for the
        // current task cycle at its first frame without playing it.
        binding.circularProgressBar.post(new Runnable() {
            @Override
            public void run() {
                KLog.d("RoundManager", "initProgress sumSeconds:" + sumSeconds + " maxSeconds:" + maxSeconds + " taskCycles:" + RoundManager.getInstance().getTaskCycles());
                // For example, sumSeconds 30 with maxSeconds 120 draws the ring a quarter full.
                binding.circularProgressBar.setProgress(sumSeconds);
                binding.circularProgressBar.setProgressMax(maxSeconds);
                animationRender(false);
            }
        });

    }

    @Override
    public void updataProgress(final int sumSeconds, final int maxSeconds) {
        // Same as initProgress but leaves the animation untouched, for the periodic progress
        // ticks.
        binding.circularProgressBar.post(new Runnable() {
            @Override
            public void run() {
                binding.circularProgressBar.setProgress(sumSeconds);
                binding.circularProgressBar.setProgressMax(maxSeconds);
            }
        });

    }


    @Override
    public void roundMoneyLogic() {
        // Called when a round completes; the request and all UI work run inside this post on
        // animationView, so they execute on the UI thread.
        binding.animationView.post(new Runnable() {
            @Override
            public void run() {
                long wait_time = System.currentTimeMillis() / 1000;
                String str = viewModel.getUserInfo().getUid() + "SIGN_SALT_PLACEHOLDER" + wait_time;
                // Same signature scheme as loadData with "1" appended; the reward request goes out
                // before the check below, so it is sent even when this page is not in front.
                String sgin = TextUtils.md5(str + "1");
                viewModel.onGetReard(sgin, wait_time + "");

                // Compares the class of the top activity with this fragment's host activity; if
                // another activity is in front, the animation is only reset to its first frame.
                String videoClass = AppManager.getAppManager().currentActivity().getClass().getName();
                String mainClass = getActivity().getClass().getName();
                //不在这个fragment页面，只重置动画不播放
                if (!videoClass.equals(mainClass)) {
                    animationRender(false);
                    return;
                }


                //在这个fragment页面,执行动画
                animationRender(true);
                // With no task-gold data there is nothing to show beyond the lottie animation.
                if (QuantityTaskGold.instance() == null) {
                    return;
                }

                runGoldAnimation();
                // The bubble appears only when the return title is non-null and non-empty; it is
                // anchored to the progress ring and dismissed by a handler 3000 ms later.
                if (QuantityTaskGold.instance().getReturn_title() != null && !QuantityTaskGold.instance().getReturn_title().equals("")) {
                    final BubbleDialog bubbleDialog = new BubbleDialog(getContext());
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_bubble, null);
                    TextView textView = inflate.findViewById(R.id.tv_bubble);
                    textView.setText(QuantityTaskGold.instance().getReturn_title());
                    bubbleDialog.addContentView(inflate)
                            .setClickedView(binding.circularProgressBar)
                            .setTransParentBackground()
                            .show();


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bubbleDialog.dismiss();
                        }
                    }, 3000);
                }


            }
        });
        // Logged when the callback arrives; the posted work may run later.
        KLog.d("RoundManager", "roundMoneyLogic " + System.currentTimeMillis());
    }

    /**
     * 类型变化,改变动画
     * play：是否执行动画
     */
    private void animationRender(boolean play) {

        // Picks the lottie file from the task cycles: 0 gives egg-open, 1 to 4 packet-open, 5
        // egg-loading, and any other value keeps the animation set before; for example, 3 cycles
        // selects the packet animation.
        if (RoundManager.getInstance().getTaskCycles() == 0) {
            binding.animationView.setAnimation("home_feed_egg_open_lottie.json");
        } else if (RoundManager.getInstance().getTaskCycles() < 5) {
            binding.animationView.setAnimation("home_feed_packet_open_lottie.json");
        } else if (RoundManager.getInstance().getTaskCycles() == 5) {
            binding.animationView.setAnimation("home_feed_egg_loading_lottie.json");
        }


        //重置到首帧
        binding.animationView.setProgress(0f);
        // Because the progress was reset to 0 first, play always starts from the first frame; with
        // play false the view simply rests on that frame.
        if (play) {
            binding.animationView.playAnimation();
        }
    }


    private void runGoldAnimation() {

        binding.goldText.setVisibility(View.VISIBLE);
        // Shows the reward count with a "+" prefix, so a count of 50 reads "+50".
        binding.goldText.setText("+" + QuantityTaskGold.instance().getReward_count());
        displayWholeAnimation();
    }

    /**
     * 开始出现动画,
     */
    private void startAppearanceAnimation() {
        // Slides the text from 20 px above its place down into place while fading it in, both over
        // the 500 ms set on the animation set.
        TranslateAnimation mShowAction = new TranslateAnimation(0, 0, -20, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        AnimationSet animationSet = new AnimationSet(true);
        // With fillAfter false the text returns to its own layout state when the animation ends,
        // and onAnimationEnd then clears the animation.
        animationSet.setFillAfter(false);
        animationSet.setDuration(500);
        animationSet.addAnimation(mShowAction);
        animationSet.addAnimation(alphaAnimation);
        binding.goldText.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.goldText.clearAnimation();
            }
        });


    }

    /**
     * 显示动画,并在指定时间后隐藏
     */
    private void displayWholeAnimation() {
        // The text fades in over 500 ms and is hidden at 2000 ms, so it stays fully visible for
        // about 1.5 s.
        startAppearanceAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //动画结束
                binding.goldText.setVisibility(View.GONE);

            }
        }, 2000);

    }

    /**
     * 根据滑动位置暂停视频
     *
     * @param position 退出可见区域的item位置
     */
    private void controlVideoPause(int position) {

        // Out-of-range positions from the scroll helper are ignored.
        if (position < 0 || position >= viewModel.observableList.size()) {
            return;
        }
        VideoItemViewModel itemViewModel = viewModel.observableList.get(position);
        // Ad items stop their native video; horizontal video items pause only when playing or
        // buffering, so an idle or already paused player is not touched; other item types are left
        // as they are.
        if (itemViewModel.getItemType().equals("MultiRecycleType_AD")) {
            if (itemViewModel.mNativeView != null) {
                itemViewModel.mNativeView.stopVideo();
            }
        } else {
            if (itemViewModel.getItemType().equals("MultiRecycleType_Horizontal")) {
                if (itemViewModel.mVideoPalyer != null && (itemViewModel.mVideoPalyer.isPlaying() || itemViewModel.mVideoPalyer.isBufferingPlaying() || itemViewModel.mVideoPalyer.isBufferingPaused())) {
                    itemViewModel.mVideoPalyer.pause();
                }
            }
        }

    }


    /**
     * 渲染页面显示的item
     */

    private void renderingItemView() {

        // Requires a LinearLayoutManager; the cast fails for any other layout manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        //第一个显示的位置
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //最后一个显示的位置
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        KLog.d("renderingItemView", "firstPosition:" + firstPosition + " lastPosition:" + lastPosition);

        // On an empty list both positions are RecyclerView.NO_POSITION (-1), so the loop runs once
        // with position -1, which the bounds check skips; with first 2 and last 4 it visits 2, 3
        // and 4.
        for (int i = 0; i < (lastPosition - firstPosition + 1); i++) {
            int position = firstPosition + i;
            KLog.d("onLoadItemImage", "position:" + position + " i:" + i);


            if (position < viewModel.observableList.size() && position >= 0) {
                VideoItemViewModel itemViewModel = viewModel.observableList.get(position);
                // Each visible item renders itself with the host activity.
                itemViewModel.onDisplayShow(getActivity());
            }

        }

    }


    /**
     * 滑动到底部 ，执行加载更多
     */
    private void onSlideBottom() {
        // canScrollVertically(1) is false once the list cannot move any further down, that is, at
        // the bottom.
        boolean isSlideToBottom = !binding.recyclerView.canScrollVertically(1);
        KLog.d("showFooterView", "onSlideBottom1");
        // The loading flag stops repeated idle events at the bottom from starting a second load.
        if (isSlideToBottom && !viewModel.isLoading()) {
            KLog.d("showFooterView", "onSlideBottom2");
            viewModel.showFooterView();
            // Scrolls to the last index after showFooterView and before onLoadMore is called.
            smoothMoveToPosition(viewModel.observableList.size() - 1);
            viewModel.onLoadMore();
        }
    }

    /**
     * Chooses how to reach toPosition from the first and last attached children:
     * smoothScrollToPosition when the target is outside them, or a scroll by the target child's
     * top when inside. For example, first 3, last 7 and target 5 give child index 2, and the list
     * scrolls by that child's top offset.
     */
    private void smoothMoveToPosition(final int toPosition) {
        KLog.d("showFooterView", "smoothMoveToPosition");
        RecyclerView recyclerView = binding.recyclerView;
        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (toPosition < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(toPosition);
        } else if (toPosition <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = toPosition - firstItem;
            // Guards the child lookup; the child index matches the position offset only while the
            // attached children are contiguous.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(toPosition);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume ends with the current player released and the animation reset to its first frame
        // without playing.
        AdvertisingManage.instance().resumeNativeView();
        AdvertisingManage.instance().stopNativeView();
        VideoPlayerManager.instance().releaseVideoPlayer();
        animationRender(false);
    }

    public boolean isCreated() {
        return isCreated;
    }

    /**
     * Page start and end are reported to Umeng analytics only after initData, using the simple
     * class name as the page name.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName().toString());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName().toString());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The native ad view is stopped whenever the fragment stops.
        AdvertisingManage.instance().stopNativeView();
    }

    /**
     * Ends this fragment's three RxBus subscriptions, releases the shared player and ad view,
     * destroys the video money manager and removes the round listener added in initVideoMoney.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("VideoListFragment", "onDestroy");
        tabSelectedEvent.dispose();
        backEvent.dispose();
        javascriptEvent.dispose();
        VideoPlayerManager.instance().releaseVideoPlayer();
        AdvertisingManage.instance().releaseNativeView();

        if (tabSelectedEvent != null) {
            RxSubscriptions.remove(tabSelectedEvent);
        }
        VideoMoneyManager.getInstance().destroy();
        RoundManager.getInstance().removeOnRoundListener(getClass().getName(), this);

    }

    /**
     * Public entry for the owner; it does nothing until the view model exists.
     */
    public void getRealVideoUrl() {
        if (viewModel != null) {
            viewModel.parseRealVideoUrl();
        }
    }
}
