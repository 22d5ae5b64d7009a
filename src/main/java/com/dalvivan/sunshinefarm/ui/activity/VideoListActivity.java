/*
 * Shows a scrolling list of videos and native ad items with automatic playback and a reward
 * progress ring with gold-coin animations. The first page comes from the launching intent: a
 * pushed video id, a passed video item, or a plain refresh. Scroll-idle events and the completion
 * events received through RxBus pause the item leaving the top and start the next one. The item's
 * view-model then scrolls the list to keep the active item aligned. RoundManager calls back into
 * the activity's round-listener methods to update the progress ring, play the reward animation and
 * show the bubble tip. Each listener, subscription and player is released in onDestroy.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dalvivan.sunshinefarm.databinding.ActivityVideoListBinding;
import com.dalvivan.sunshinefarm.entity.QuantityTaskGold;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.event.VideoCompletedEvent;
import com.dalvivan.sunshinefarm.ui.adapter.VideoRecyclerViewAdapter;
import com.dalvivan.sunshinefarm.ui.view.AttachView;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListAViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.OnItemEnterOrExitVisibleHelper;
import com.dalvivan.sunshinefarm.ui.widget.SmoothMoveListener;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public class VideoListActivity extends BaseActivity<ActivityVideoListBinding, VideoListAViewModel> implements RoundManager.OnRoundListener {
    private final String TAG = VideoListActivity.class.getSimpleName();
    /**
     * Subscription to video completion events, created in initViewObservable and disposed in
     * onDestroy.
     */
    private Disposable completedEvent;
    private Disposable videoMoneyEvent;
    /**
     * Empty/error page wrapper around the refresh layout; the refreshingError observer shows its
     * error callback, and its reload listener reruns loadedData.
     */
    private LoadService loadService;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public VideoListAViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(VideoListAViewModel.class);
    }

    /**
     * Pull-to-refresh, load-more and overscroll are all turned off, so paging is driven only by
     * onSlideBottom when a scroll stops at the bottom.
     */
    @Override
    public void initData() {
        super.initData();
        binding.twinklingRefreshLayout.setEnableOverScroll(false);
        binding.twinklingRefreshLayout.setEnableRefresh(false);
        binding.twinklingRefreshLayout.setEnableLoadmore(false);
        VideoRecyclerViewAdapter adapter = new VideoRecyclerViewAdapter();
        binding.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AkzidenzGrotesk-BoldCondAlt.otf");
        binding.goldText.setTypeface(font);
        //金币数
        initVideoMoney();
        registerLoad();
        loadedData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //下拉刷新完成
        viewModel.uc.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
                // The new items are not laid out yet when refreshing finishes, so rendering waits
                // for the next global layout, when the visible positions reflect the new data. The
                // listener then removes itself so it runs only once per refresh.
                binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        renderingItemView();
                        binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        });
        //上拉加载完成
        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
                // Load-more appends below the current items, so the visible range can be rendered
                // at once without waiting for a layout pass.
                renderingItemView();
            }
        });
        viewModel.uc.refreshingError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {

                binding.twinklingRefreshLayout.finishRefreshing();
                loadService.showCallback(ErrorCallback.class);
                // On a failed refresh the list is replaced by the error page, so any player still
                // running is released.
                VideoPlayerManager.instance().releaseVideoPlayer();
            }
        });
        //上拉加载失败
        viewModel.uc.loadmoreError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
                ToastUtils.showShort("数据加载错误！");
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //滑动结束的时候
                    case RecyclerView.SCROLL_STATE_IDLE:
                        onStartVideoItemView();
                        renderingItemView();
                        onSlideBottom();
                        break;
                    //滑动时
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    //惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
        // Scrolls so the item before the given position sits at the top. Example with 10 items:
        // position 5 scrolls item 4 up. Position 8 does nothing, since 8 < 8 fails, and position 0
        // gives index -1 and is skipped. The last items are never moved into place this way.
        viewModel.setSmoothMoveListener(new SmoothMoveListener() {
            @Override
            public void toPosition(int position) {
                int index = position - 1;
                if (index >= 0 && position < viewModel.observableList.size() - 2) {
                    smoothMoveToPosition(index);
                }
            }
        });
        OnItemEnterOrExitVisibleHelper.OnScrollStatusListener onScrollStatusListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
            @Override
            public void onSelectEnterPosition(int position) {
                Log.v("xhw", "进入Enter：" + position);
                // Positions outside the list are ignored, because the helper can report positions
                // that are no longer in observableList.
                if (position < 0 || position >= viewModel.observableList.size()) {
                    return;
                }
                //已播放完成的视频重新进入时释放
                if (!viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_AD")) {
                    if (viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_Horizontal")) {
                        if (viewModel.observableList.get(position).mVideoPalyer != null) {
                            if (viewModel.observableList.get(position).mVideoPalyer.getCurrentState() == 4) {
                                viewModel.observableList.get(position).mVideoPalyer.release();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSelectExitPosition(int position) {
                Log.v("xhw", "退出Exit：" + position);
                // An item scrolling out of view is paused so that only on-screen media keeps
                // playing.
                controlVideoPause(position);
            }
        };
        OnItemEnterOrExitVisibleHelper onItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        onItemEnterOrExitVisibleHelper.setRecyclerScrollListener(binding.recyclerView);
        onItemEnterOrExitVisibleHelper.setOnScrollStatusListener(onScrollStatusListener);
        //视频播放完成，播放下一个
        completedEvent = RxBus.getDefault().toObservable(VideoCompletedEvent.class).subscribe(new Consumer<VideoCompletedEvent>() {
            @Override
            public void accept(VideoCompletedEvent event) throws Exception {
                // The item after the finished one is started. Example: a completion at position 3
                // starts item 4, then smoothMoveToPosition(3) brings the finished item to the top,
                // leaving item 4 just below it. Nothing happens when the finished item is the last
                // one.
                int position = event.getPosition();
                position = position + 1;
                if (position < viewModel.observableList.size()) {
                    VideoItemViewModel videoItemViewModel = viewModel.observableList.get(position);
                    if (videoItemViewModel != null) {
                        //自动播放
                        if (videoItemViewModel.getItemType().equals("MultiRecycleType_AD")) {
                            videoItemViewModel.startADNative();
                        } else if (videoItemViewModel.getItemType().equals("MultiRecycleType_Horizontal")) {
                            VideoPlayer videoPlayer = videoItemViewModel.mVideoPalyer;
                            // Unlike controlVideoPause, this path does not check mVideoPalyer for
                            // null before starting it.
                            videoPlayer.start();
                            viewModel.sendEventStatistics("app_videolist2_auto_play", videoPlayer.getVId());
                        }
                    }
                    smoothMoveToPosition(position - 1);
                }
            }
        });
        binding.attachView.setOnClickListener(new AttachView.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.redPacketClick(v);
            }
        });
    }

    /**
     * 请求进度数值
     */
    private void initVideoMoney() {
        // The listener is keyed by the activity's class name; onDestroy removes it with the same
        // key, so the two calls must stay in step.
        binding.circularProgressBar.setRoundBorder(true);
        RoundManager.getInstance().addOnRoundListener(VideoListActivity.this.getClass().getName(), this);
        //回调更新红包进度
        VideoMoneyManager.getInstance().onRefreshView();
        //埋点
        Event event = EventStatisticsCommon.buildEvent(this, "app_videolist2_show",
                viewModel == null || viewModel.getUserInfo() == null ? null : viewModel.getUserInfo().getUid(), null);
        EventStatistics.getInstance().onEvent(event);
    }

    /**
     * 初始化金币进度
     *
     * @param sumSeconds
     * @param maxSeconds
     */
    @Override
    public void initProgress(final int sumSeconds, final int maxSeconds) {
        // Posting to the view's queue runs the change on the UI thread once the ring is attached,
        // whichever thread delivers the callback. The animation is reset to its first frame but
        // not played.
        binding.circularProgressBar.post(new Runnable() {
            @Override
            public void run() {
                KLog.d("RoundManager", "init sumSeconds:" + sumSeconds + " maxSeconds:" + maxSeconds);
                binding.circularProgressBar.setProgress(sumSeconds);
                binding.circularProgressBar.setProgressMax(maxSeconds);
                animationRender(false);
            }
        });
    }

    /**
     * 更新金币进度
     *
     * @param sumSeconds
     * @param maxSeconds
     */
    @Override
    public void updataProgress(final int sumSeconds, final int maxSeconds) {
        // Same as initProgress but leaves the Lottie animation untouched; only the ring's value
        // and maximum change.
        binding.circularProgressBar.post(new Runnable() {
            @Override
            public void run() {
                KLog.d("RoundManager", "updataProgress " + System.currentTimeMillis());
                KLog.d("RoundManager", sumSeconds + " " + maxSeconds);
                binding.circularProgressBar.setProgress(sumSeconds);
                binding.circularProgressBar.setProgressMax(maxSeconds);
            }
        });
    }

    /**
     * Runs when a reward round completes. If another activity is in front, the animation is only
     * reset. If this one is in front, the animation plays, then the gold text and bubble tip
     * follow only when QuantityTaskGold has an instance. The bubble needs a non-empty return
     * title.
     */
    @Override
    public void roundMoneyLogic() {
        binding.animationView.post(new Runnable() {
            @Override
            public void run() {
                // Compares the front activity from AppManager with this class, so the effects only
                // play while this screen is showing.
                if (!AppManager.getAppManager().currentActivity().getClass().getName().equals(VideoListActivity.this.getClass().getName())) {
                    animationRender(false);
                    return;
                } else {
                    animationRender(true);
                    if (QuantityTaskGold.instance() == null) {
                        return;
                    } else {
                        runGoldAnimation();
                    }
                }
                if (QuantityTaskGold.instance().getReturn_title() != null && !QuantityTaskGold.instance().getReturn_title().equals("")) {
                    //气泡提示
                    final BubbleDialog bubbleDialog = new BubbleDialog(VideoListActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(VideoListActivity.this);
                    View view = inflater.inflate(R.layout.view_bubble, null);
                    TextView textView = view.findViewById(R.id.tv_bubble);
                    textView.setText(QuantityTaskGold.instance().getReturn_title());
                    bubbleDialog.addContentView(view).
                            setClickedView(binding.circularProgressBar).setTransParentBackground().show();
                    // The bubble is anchored to the progress ring and closed after 3000 ms by a
                    // Handler on the UI thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bubbleDialog.dismiss();
                        }
                    }, 3000);
                }

            }
        });

    }

    /**
     * 上拉加载下一页数据
     */
    private void onSlideBottom() {
        // canScrollVertically(1) is false when the list cannot move further down, so isBottom
        // means the last item is fully reached.
        boolean isBottom =
                !binding.recyclerView.canScrollVertically(1);
        KLog.d("showFooterView", "onSlideBottom1");
        // The isLoading check keeps repeated idle events at the bottom from starting a second page
        // request while one is in flight.
        if (isBottom && !viewModel.isLoading()) {
            KLog.d("showFooterView", "onSlideBottom2");
            viewModel.showFooterView();
            // The footer is shown first, then the list scrolls to the last index so the footer is
            // in view while onLoadMore fetches.
            smoothMoveToPosition(viewModel.observableList.size() - 1);
            viewModel.onLoadMore();
        }
    }

    /**
     * 目标位置置顶
     *
     * @param n
     */
    private void smoothMoveToPosition(int n) {
        // Scrolls so item n ends up at the top. smoothScrollToPosition only scrolls until an item
        // is visible, so it is used when n is off screen. For a visible n the exact pixel offset
        // is known. Example: first visible 4, last 7, n = 6: the child at index 2 has top 600, so
        // the list scrolls by 600 px.
        RecyclerView recyclerView = binding.recyclerView;
        //返回当前屏幕可见第一个view的数据位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //返回当前屏幕可见最后一个view的数据位置
        int lastItem = recyclerView.getChildLayoutPosition((recyclerView.getChildAt(recyclerView.getChildCount() - 1)));
        if (n < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //如果跳转位置在第一个可见项之后，且在最后一个之前，
            // smoothScrollBy更加高效
            if (n - firstItem >= 0 && n - firstItem < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(n - firstItem).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            recyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * 暂停指定位置的视频或广告
     *
     * @param position
     */
    private void controlVideoPause(int position) {
        // Out-of-range positions are ignored, which covers positions reported for items already
        // removed from the list.
        if (position < 0 || position >= viewModel.observableList.size()) {
            return;
        }
        VideoItemViewModel mviewModel = viewModel.observableList.get(position);
        if (mviewModel.getItemType().equals("MultiRecycleType_AD")) {
            if (mviewModel.mNativeView != null) {
                mviewModel.mNativeView.stopVideo();
            }
        } else if (mviewModel.getItemType().equals("MultiRecycleType_Horizontal")) {
            // Only players that are playing or buffering are paused; idle, paused or finished
            // players are left in their state.
            if (mviewModel.mVideoPalyer != null && (mviewModel.mVideoPalyer.isPlaying() || mviewModel.mVideoPalyer.isBufferingPlaying() || mviewModel.mVideoPalyer.isBufferingPaused())) {
                mviewModel.mVideoPalyer.pause();
            }
        }
    }

    /**
     * 顶部 开启自动播放
     **/
    private void onStartVideoItemView() {
        // Assumes the RecyclerView uses a LinearLayoutManager; any other layout manager would fail
        // this cast.
        LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        //获取可视的第一个视频
        int videoPosition = manager.findFirstVisibleItemPosition();
        View item = manager.findViewByPosition(videoPosition);
        // Returns when no view is found for the first visible position, such as when the list has
        // no laid-out items.
        if (item == null) return;
        controlVideoPause(videoPosition);
        // The top item is paused and the one after it started, so the playing item is the second
        // visible one. When the top item is the last in the list there is nothing to start.
        int position = videoPosition + 1;
        //播放下一个
        if (position != viewModel.observableList.size()) {
            VideoItemViewModel mviewModel = viewModel.observableList.get(position);
            if (mviewModel.getItemType().equals("MultiRecycleType_AD")) {
                mviewModel.startADNative();
            } else if (mviewModel.getItemType().equals("MultiRecycleType_Horizontal")) {
                mviewModel.startVideo();
                viewModel.sendEventStatistics("app_videolist2_auto_play", mviewModel.mVideoPalyer.getVId());
            }
        }
    }

    /**
     * Picks the first data source from the intent extras. A push with isPush true fetches the
     * video by its id. Otherwise a parcelable videoData item is added as the current entry. A full
     * refresh runs when that item is missing or there are no extras at all.
     */
    private void loadedData() {
        //先刷新第一个
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            //判断是否是推送
            if (bundleExtra.getBoolean("isPush", false)) {
                //获取videoId 取后台数据
                String videoId = bundleExtra.getString("videoId");
                viewModel.getVideoDataByVideoId(videoId);
            } else {
                VideoIndexEntity.VideoDataBean firstItem = bundleExtra.getParcelable("videoData");
                if (firstItem != null) {
                    viewModel.addCurrentData(firstItem);
                } else {
                    viewModel.onRefresh(true);
                }
            }
        } else {
            viewModel.onRefresh(true);
        }
    }

    /**
     * 注册缺省页
     */
    private void registerLoad() {
        // The error page covers the refresh layout; tapping reload repeats the same intent-based
        // loading as the first start.
        loadService = LoadSir.getDefault().register(binding.twinklingRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadedData();
            }
        });
        viewModel.setLoadService(loadService);
    }

    /**
     * 首次加载显示可视化的items
     */
    private void renderingItemView() {
        // Calls onDisplayShow for every item from the first to the last visible position. Indices
        // outside observableList, including -1 when nothing is laid out, are skipped. The i
        // counter is only logged.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition(); //屏幕中第一个可见项的position
        int lastPosition = layoutManager.findLastVisibleItemPosition(); //屏幕中最后一个可见项的position
        KLog.d("renderingItemView", "firstPosition:" + firstPosition + " lastPosition:" + lastPosition);
        List<String> urls = new ArrayList<>();
        for (int position = firstPosition, i = 0; position <= lastPosition; position++, i++) {
            KLog.d("onLoadItemImage", "position:" + position + " i:" + i);
            if (position < viewModel.observableList.size() && position >= 0) {
                VideoItemViewModel ViewModel = viewModel.observableList.get(position);
                ViewModel.onDisplayShow(this);
            }
        }
    }

    private void runGoldAnimation() {
        binding.goldText.setVisibility(View.VISIBLE);
        // The reward count from QuantityTaskGold is shown with a plus sign before it, using the
        // condensed font set in initData.
        binding.goldText.setText("+" + QuantityTaskGold.instance().getReward_count());
        displayWholeAnimation();
    }

    private void startAppearanceAnimation() {
        // Slides the gold text down 20 pixels into place while fading it in over 500 ms. Both
        // animations share one interpolator, and fillAfter is false so nothing is kept after the
        // end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        binding.goldText.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.goldText.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void displayWholeAnimation() {
        startAppearanceAnimation();
        // The text is hidden 2000 ms after the 500 ms appearance animation starts, so it stays
        // fully visible for about 1.5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.goldText.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * 开启动画
     */
    private void animationRender(boolean isPlay) {
        //根据任务轮数选择动画
        if (RoundManager.getInstance().getTaskCycles() == 0) {
            // Chooses the Lottie file by task cycle count: 0 uses the egg-open file, any other
            // value below 5 uses the packet-open file, and exactly 5 uses the egg-loading file.
            // Values above 5 keep whatever animation was set before.
            binding.animationView.setAnimation("home_feed_egg_open_lottie.json");
        } else if (RoundManager.getInstance().getTaskCycles() < 5) {
            binding.animationView.setAnimation("home_feed_packet_open_lottie.json");
        } else if (RoundManager.getInstance().getTaskCycles() == 5) {
            binding.animationView.setAnimation("home_feed_egg_loading_lottie.json");
        }
        // The frame is reset to the start every time, so a call with isPlay false leaves the
        // animation still at its first frame.
        binding.animationView.setProgress(0);
        if (isPlay) {
            binding.animationView.playAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits full screen when the current player is in full-screen mode and consumes the
        // key. Otherwise the default handling applies, including finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null
                    && VideoPlayerManager.instance().getCurrentVideoPlayer().getPlayType() == VideoPlayer.MODE_FULL_SCREEN) {
                //退出全屏
                VideoPlayerManager.instance().getCurrentVideoPlayer().exitFullScreen();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdvertisingManage.instance().resumeNativeView();
        AdvertisingManage.instance().stopNativeView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses the current player and stops native ad views, so nothing keeps
        // playing in the background.
        if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
            VideoPlayerManager.instance().getCurrentVideoPlayer().pause();
        }
        AdvertisingManage.instance().stopNativeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player manager and native ad views are released here because they outlive the
        // activity.
        VideoPlayerManager.instance().releaseVideoPlayer();
        AdvertisingManage.instance().releaseNativeView();
        if (completedEvent != null) {
            completedEvent.dispose();
        }
        if (videoMoneyEvent != null) {
            videoMoneyEvent.dispose();
        }
        // Uses the same class-name key as the registration in initVideoMoney, so RoundManager
        // stops calling back into this destroyed activity.
        RoundManager.getInstance().removeOnRoundListener(getClass().getName(), this);
    }
}
