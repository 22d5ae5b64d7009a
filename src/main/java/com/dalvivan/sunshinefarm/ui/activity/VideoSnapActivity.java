/*
 * Shows a vertically paging short-video feed and a circular progress ring fed by RoundManager
 * callbacks. initData sets up the snap layout manager and registers this activity as a round
 * listener. It also wraps the refresh layout in a LoadSir load service and picks the first data
 * source from the intent extras. initViewObservable then subscribes to the view model's refresh,
 * load-more and error events and to page changes. Play, release and render steps all index
 * viewModel.observableList by adapter position. On stop and destroy the shared video player and
 * native ad view are released, and onDestroy also removes the round listener.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityVideoSnapBinding;
import com.dalvivan.sunshinefarm.entity.QuantityTaskGold;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.adapter.VideoRecyclerViewAdapter;
import com.dalvivan.sunshinefarm.ui.view.AttachView;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListSnapViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.dalvivan.sunshinefarm.ui.widget.snaphelper.OnViewPagerListener;
import com.dalvivan.sunshinefarm.ui.widget.snaphelper.SnapLayoutManager;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

/**
 * <p>
 * 短视频列表页面
 * <p>
 **/
public class VideoSnapActivity extends BaseActivity<ActivityVideoSnapBinding, VideoListSnapViewModel>
        implements RoundManager.OnRoundListener {

    private VideoRecyclerViewAdapter snapAdapter;
    /**
     * Created in initData; initViewModel's sibling initViewObservable dereferences it to attach
     * the page listener, so it relies on initData having run first.
     */
    private SnapLayoutManager myLayoutManager;

    /**
     * Registered in registerLoad and handed to the view model, which can switch page states
     * through it; the refreshingError observer shows ErrorCallback on it directly.
     */
    private LoadService loadService;
    private final String TAG = VideoSnapActivity.class.getSimpleName();



    private Disposable videoMoneyEvent;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_snap;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    public VideoListSnapViewModel initViewModel(){
        //使用自定义的ViewModelFactory来创建VideoListSnapViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // Scoping the provider to this activity returns the same view model instance for the same
        // owner, built by the shared AppViewModelFactory.
        return new ViewModelProvider(this, factory).get(VideoListSnapViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setTranslucentStatus(this);
        // Vertical and not reversed, so position 0 is the top page and swiping up moves to higher
        // positions.
        myLayoutManager = new SnapLayoutManager(this,RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(myLayoutManager);

        binding.circularProgressBar.setRoundBorder(true);

        //初始化金币
        initVideoMoney();

        //载入loadsir
        registerLoad();
        // Runs after registerLoad so the view model already holds the load service when the first
        // request starts.
        loadedData();


        // The uid is passed only when both the view model and its user info exist; otherwise the
        // event is sent with a null uid.
        Event event = EventStatisticsCommon.buildEvent(this, "app_videosnap_show", viewModel != null && viewModel.getUserInfo() != null ? viewModel.getUserInfo().getUid() : null, null);
        EventStatistics.getInstance().onEvent(event);

    }

    /**
     * Chooses the first data source from the intent extras. isPush true fetches one video by the
     * "videoId" string; otherwise a parcelable "videoData" item is added as current data; with
     * neither, or with no extras at all, the next page is loaded. Also used as the retry action of
     * the error page.
     */
    private void loadedData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isPush = bundle.getBoolean("isPush", false);
            if(isPush){
                //如果是推送
                viewModel.getVideoDataByVideoId(bundle.getString("videoId"));
            }else{
                if(bundle.getParcelable("videoData")!=null){
                    VideoIndexEntity.VideoDataBean videoData = bundle.getParcelable("videoData");
                    viewModel.addCurrentData(videoData);
                }else{
                    viewModel.onLoadMore();
                }
            }

        } else {
            //初始化 RecyceView 数据
            viewModel.onLoadMore();
        }
    }


    private void registerLoad() {
        // The reload listener reruns loadedData, so a retry reads the same intent extras as the
        // first load.
        loadService = LoadSir.getDefault().register(binding.twinklingRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadedData();
            }
        });
        //添加状态布局，后续控制
        viewModel.setLoadService(loadService);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //下拉刷新
        viewModel.uc.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True marks a finished pull refresh: the refresh animation ends and the current
                // player and native ad are released, since the list was replaced. False skips the
                // release but still renders.
                if(aBoolean){
                    binding.twinklingRefreshLayout.finishRefreshing();
                    VideoPlayerManager.instance().releaseVideoPlayer();
                    AdvertisingManage.instance().releaseNativeView();
                }

                // Prepares the first two items so page 1 is ready before the user swipes;
                // renderingItemView ignores positions past the list end, so a one-item list is
                // fine.
                renderingItemView(0);
                renderingItemView(1);

            }
        });
        //上拉加载
        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                KLog.d("finishLoadmore");
                binding.twinklingRefreshLayout.finishLoadmore();
                // After 400 ms the feed advances one item past the first visible child, through
                // smoothMoveToPosition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothMoveToPosition(binding.recyclerView);
                    }
                },400);
            }
        });

        viewModel.uc.refreshingError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
                // Switches to the error layout; tapping it triggers the reload listener set in
                // registerLoad.
                loadService.showCallback(ErrorCallback.class);
                ToastUtils.showShort("数据加载错误！");
                VideoPlayerManager.instance().releaseVideoPlayer();
            }
        });

        viewModel.uc.loadmoreError.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
                ToastUtils.showShort("数据加载错误！");
            }
        });


        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                KLog.d(TAG,"释放位置:" + position + " 下一页:" + isNext);
                // Called for the page leaving the screen; releaseVideo returns early for negative
                // positions.
                releaseVideo(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                KLog.d(TAG,"选择位置:" + position + " 下一页:" + isBottom);

                // 延迟播放
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Playback starts 400 ms after selection with the position captured now.
                        // The next item is rendered at once, so it is ready before the user
                        // reaches it.
                        playVideo(position);
                    }
                },400);
                //渲染后面一个信息流
                renderingItemView(position+1);


            }

        });
        binding.attachView.setOnClickListener(new AttachView.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.redPacketClick(view);
            }
        });




    }



    /**
     * The listener is registered under the class name; onDestroy removes it with the same key, so
     * the two must stay in step.
     */
    private void initVideoMoney() {
        binding.circularProgressBar.setRoundBorder(true);
        //注册监听
        RoundManager.getInstance().addOnRoundListener(getClass().getName(),this);
        VideoMoneyManager.getInstance().onRefreshView();
    }

    @Override
    public void initProgress(int sumSeconds, int maxSeconds) {
        // Posting to the view runs the update on the UI thread whichever thread RoundManager calls
        // from. animationRender(false) selects the animation and rewinds it without playing.
        binding.circularProgressBar.post(new Runnable() {
            @Override
            public void run() {


                binding.circularProgressBar.setProgress(sumSeconds);
                binding.circularProgressBar.setProgressMax(maxSeconds);
                animationRender(false);
            }
        });

    }

    @Override
    public void updataProgress(int sumSeconds, int maxSeconds) {
        // Same as initProgress but leaves the animation untouched, so periodic progress ticks do
        // not reset it.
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
        // The round animation always plays. The gold text and bubble need a QuantityTaskGold
        // instance, and the bubble also needs a non-empty return title.
        binding.animationView.post(new Runnable() {
            @Override
            public void run() {
                animationRender(true);
                if (QuantityTaskGold.instance() == null) {
                    return;
                }
                runGoldAnimation();
                if (null ==  QuantityTaskGold.instance().getReturn_title() || "".equals( QuantityTaskGold.instance().getReturn_title())) return;
                //问答气泡
                final BubbleDialog bubbleDialog = new BubbleDialog(VideoSnapActivity.this);
                View bubleView = LayoutInflater.from(VideoSnapActivity.this).inflate(R.layout.view_bubble, null);
                TextView tvTitle = bubleView.findViewById(R.id.tv_bubble);
                tvTitle.setText( QuantityTaskGold.instance().getReturn_title());
                // The bubble is anchored to the progress ring with a transparent background.
                bubbleDialog.addContentView(bubleView)
                        .setClickedView(binding.circularProgressBar)
                        .setTransParentBackground()
                        .show();
                // The bubble closes itself 3000 ms after being shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bubbleDialog.dismiss();
                    }
                },3000);

            }
        });
    }

    //进度条动画适配
    private void animationRender(boolean isPlay) {
        // Picks the Lottie file from the task cycle count: 0 gives the egg-open animation,
        // anything below 5 (1 to 4, and also negatives) the packet-open one, and exactly 5 the
        // egg-loading one. Above 5 the previously set animation is kept, e.g. 3 selects
        // packet-open.
        if(RoundManager.getInstance().getTaskCycles() == 0){
            //开宝箱动画
            binding.animationView.setAnimation("home_feed_egg_open_lottie.json");
        }else if(RoundManager.getInstance().getTaskCycles() < 5 ){
            //开红包动画
            binding.animationView.setAnimation("home_feed_packet_open_lottie.json");
        }else if(RoundManager.getInstance().getTaskCycles() == 5 ){
            //走马灯动画
            binding.animationView.setAnimation("home_feed_egg_loading_lottie.json");
        }
        // Rewinds to the first frame so a replay starts from the beginning; without isPlay the
        // animation only shows its first frame.
        binding.animationView.setProgress(0);

        if(isPlay) binding.animationView.playAnimation();
    }


    //播放金币动画
    private void runGoldAnimation() {
        binding.goldText.setVisibility(View.VISIBLE);
        // The reward count is shown with a plus sign, e.g. 10 becomes "+10".
        binding.goldText.setText("+" + QuantityTaskGold.instance().getReward_count());
        displayWholeAnimation();
    }

    //开始金币动画
    private void startAppearanceAnimation() {
        // Slides the text from 20 px above into place while fading it from transparent to opaque.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -20f, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        AnimationSet animationSet = new AnimationSet(true);
        // Without fill-after the view returns to its normal state after the 500 ms run, and the
        // end listener clears the animation.
        animationSet.setFillAfter(false);
        animationSet.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        //开始动画
        binding.goldText.startAnimation(animationSet);
        //动画监听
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

    //展示金币动画
    private void displayWholeAnimation() {
        // The text fades in over 500 ms and is hidden 2000 ms after the start, so it stays fully
        // visible for about 1.5 s.
        startAppearanceAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.goldText.setVisibility(View.GONE);
            }
        }, 2000);
    }

    //渲染信息流
    private void renderingItemView(int position) {
        // Positions at or past the list size are ignored, e.g. with one item, renderingItemView(1)
        // does nothing.
        if(position >= viewModel.observableList.size()){
            return;
        }
        KLog.d("onLoadItemImage", "position:" + position);
        viewModel.observableList.get(position).onDisplayShow(this);

    }

    //停止播放当前视频
    private void releaseVideo(int position) {
        if(position <0){
            return;
        }
        // The item type string decides what to stop: a video item releases its own player if one
        // exists, and an ad item stops the shared native ad view.
        if(viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_ScreenVideo")){
            VideoPlayer vp = viewModel.observableList.get(position).mVideoPalyer;
            if (vp != null) {
                vp.releasePlayer();
            }
        }else if(viewModel.observableList.get(position).getItemType().equals("MultiRecycleType_ScreenAD")){
            AdvertisingManage.instance().stopNativeView();
        }


    }

    //播放视频
    private void playVideo( int position) {
        KLog.d(TAG, "选择位置:" + position + "播放视频");
        // Returns for negative positions or an empty list, which can happen because this runs 400
        // ms after selection.
        if (position < 0 || viewModel.observableList.size() == 0) {
            return;
        }
        VideoItemViewModel item = viewModel.observableList.get(position);
        // Video items start playback; ad items load their draw ad into this activity instead.
        if(item.getItemType().equals("MultiRecycleType_ScreenVideo")){
            //播放视频
            item.startVideo();
        }else if(item.getItemType().equals("MultiRecycleType_ScreenAD")){
            item.onLoadDrawAD(this);
        }

    }

    // recyclerview 滑动到指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView) {
        // The target is the item after the first visible child, unless that runs past the list
        // end. Example: first visible 4 and 10 items give moveTo 5; first visible 9 keeps moveTo
        // 9.
        int moveTo = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int position = moveTo + 1;
        if (position < viewModel.observableList.size()) {
            moveTo = position;
        }
        KLog.d(TAG, "position:" + moveTo);
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Targets above or below the visible range use smoothScrollToPosition. A visible target is
        // scrolled by its child's top offset so it lands at the top of the list.
        if (moveTo < firstItem) {
            mRecyclerView.smoothScrollToPosition(moveTo);
        } else if (moveTo <= lastItem) {
            // Turns the adapter position into a child index, e.g. moveTo 5 with firstItem 4 gives
            // child 1.
            int movePosition = moveTo - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                View topChild = mRecyclerView.getChildAt(movePosition);
                int top = topChild.getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(moveTo);
        }

        // Renders the target and the item after it, matching what page selection does for a normal
        // swipe.
        renderingItemView(moveTo);
        renderingItemView(moveTo+1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the native ad view is resumed here.
        AdvertisingManage.instance().resumeNativeView();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen releases the shared video player and stops the native ad view.
        VideoPlayerManager.instance().releaseVideoPlayer();
        AdvertisingManage.instance().stopNativeView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoMoneyEvent != null) {
            videoMoneyEvent.dispose();
        }
        // Same key as in initVideoMoney, so this activity gets no more round callbacks after
        // destruction.
        RoundManager.getInstance().removeOnRoundListener(getClass().getName(), this);

        VideoPlayerManager.instance().releaseVideoPlayer();
        AdvertisingManage.instance().releaseNativeView();
    }


}
