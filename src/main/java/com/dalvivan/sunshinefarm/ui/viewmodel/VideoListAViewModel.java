/*
 * Drives a paged list of videos with inline ads for a secondary video screen. A list is seeded
 * either from a video id fetched by getVideoDataByVideoId or from a bean passed to addCurrentData.
 * Both put that video first, store its id in max_id and then call onRefresh(false), which fetches
 * the first page after that id. onLoadMore advances nowPage up to totalPage, and each page result
 * flows through addVideoViewModel, addAdViewModel and acquireVideoReal, which append videos,
 * splice in ads and preload playable addresses. Outcomes reach the view through the
 * SingleLiveEvent fields of uc and through the LoadService, which must be set with setLoadService
 * before any request.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.data.source.http.BlanksDisposableObserver;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.VideoInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.VideoListActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.widget.realvideo.RealVideoUrl;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.Seed;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * ViewModel Layer which may reference data (model) layers.
 * </p>
 * This class can manage some UI related logic.
 *
 */
public class VideoListAViewModel extends BaseVideoListViewModel<AppRepository> {
    private static final String TAG = "VideoListAViewModel";

    /**
     * Set by setLoadService and used without a null check by the request methods, so it must be
     * set before getVideoDataByVideoId, addCurrentData or onRefresh run.
     */
    private LoadService mLoadService;
    /**
     * nowPage and totalPage are overwritten from each response's page info. totalPage starts at
     * 10, so onLoadMore may send a request before any response has arrived, and both return to 1
     * and 10 when a refresh fails.
     */
    private int nowPage = 1;
    private int totalPage = 10;
    /**
     * Id of the last video added, sent with every page request as the position to continue from;
     * the seeding methods and addVideoViewModel update it.
     */
    private String max_id = "";


    public VideoListAViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        observableList = new ObservableArrayList<>();
    }

    public void setLoadService(LoadService loadService) {
        this.mLoadService = loadService;
    }

    /**
     * Passed as the second argument to BlanksDisposableObserver in the two initial-load requests,
     * while onLoadMore uses ApiDisposableObserver instead.
     */
    private static final int FIRST_REFRESHING = -1000;

    // 根据videoId获取VideoData
    public void getVideoDataByVideoId(String videoId) {
        model.getVideoDataByVideoId(videoId)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })  //请求与ViewModel周期同步
                .subscribe(new BlanksDisposableObserver<VideoInfoEntity>(mLoadService,FIRST_REFRESHING) {
                    @Override
                    public void onResult(VideoInfoEntity videoInfoEntity) {
                        // A null result adds nothing and leaves the load service as it is, but the
                        // refresh below still runs with the current max_id.
                        if(videoInfoEntity!=null){
                            VideoHorizontalViewModel temp = new VideoHorizontalViewModel(VideoListAViewModel.this, videoInfoEntity.getVideoInfo());
                            observableList.add(0, temp);
                            // 把当前视频的id赋值给滑动刷新的请求接口的请求参数中的max_id，方便进行一次滑动刷新
                            max_id = videoInfoEntity.getVideoInfo().getId();
                            //预加载第一个url
                            List<String> urls= new ArrayList<>();
                            // The preload address is the fixed query prefix followed by the
                            // video's vid, the same form that acquireVideoReal builds for each
                            // page.
                            urls.add(new StringBuffer().append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=cf1965bf844f833cfd648562f9d345cb&appVer=V2.0Build9502&vids=").append(videoInfoEntity.getVideoInfo().getVid()).toString());
                            RealVideoUrl.instance().preloadGroup(urls);
                            mLoadService.showSuccess();
                        }
                        // 请求一次滑动刷新，获取额外的视频
                        onRefresh(false);
                    }
                });
    }

    // 添加当前VideoData
    public void addCurrentData(VideoIndexEntity.VideoDataBean videoDataBean) {
        // Posted to the main looper, so the success state is shown after this method returns
        // rather than during it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoadService.showSuccess();
            }
        });
        if (videoDataBean != null) {
            VideoHorizontalViewModel temp = new VideoHorizontalViewModel(this, videoDataBean);
            observableList.add(0, temp);
            // 把当前视频的id赋值给滑动刷新的请求接口的请求参数中的max_id，方便进行一次滑动刷新
            max_id = videoDataBean.getId();
        }
        // Runs whether or not a bean was given; with null, max_id keeps its previous value.
        onRefresh(false);
    }

    /**
     * 下拉刷新，获取视频数据
     * @param isClear 是否清除之前的视频数据
     */
    public void onRefresh(final boolean isClear) {
        // Always asks for page 1 from max_id; onLoadMore passes nowPage in the second argument
        // where this call passes 1.
        model.getSecondaryVideo(1, 1, 20, max_id)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The success state is posted at subscribe time, on the main thread, only
                        // when the call replaces a list that already holds items.
                        if(isClear && getVideoDataCount() != 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadService.showSuccess();
                                }
                            });
                        }
                    }
                })
                .subscribe(new BlanksDisposableObserver<VideoIndexEntity>(mLoadService,FIRST_REFRESHING) {
                    @Override
                    public void onResult(VideoIndexEntity videoIndexEntity) {
                        nowPage = videoIndexEntity.getPageInfo().getNow_page();
                        totalPage = videoIndexEntity.getPageInfo().getTotal_page();
                        // With isClear, the old items are removed before the new page is counted,
                        // so ad positions start from zero; the player and the native ad view are
                        // released along with them.
                        if(isClear) {
                            //把list清空，并添加新的数据
                            observableList.clear();
                            VideoPlayerManager.instance().releaseVideoPlayer();
                            AdvertisingManage.instance().stopNativeView();
                        }
                        // Ad indexes count from the list as it was before this page, as in onLoadMore.
                        int videoDataCountTemp = getVideoDataCount();
                        addVideoViewModel(videoIndexEntity);
                        addAdViewModel(videoIndexEntity, videoDataCountTemp);
                        acquireVideoReal(videoIndexEntity);
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // A failed refresh empties the list and restarts paging from page 1 with
                        // the default total of 10.
                        nowPage = 1;
                        totalPage = 10;
                        observableList.clear();
                        uc.refreshingError.call();
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                        // finishRefreshing fires only on completion; a failure fires
                        // refreshingError instead.
                        uc.finishRefreshing.call();
                    }
                });
    }

    // 加载更多
    public void onLoadMore() {
        // Once nowPage reaches totalPage, no request is made. finishLoadmore is still fired so the
        // UI can end its loading state, and the footer is hidden once the scroll to it has ended.
        if(nowPage >= totalPage) {
            uc.finishLoadmore.call();
            new Handler(Looper.getMainLooper()).postDelayed(this::hideFooterView, 2000);
            return;
        }
        // The page is advanced before the request so that the request asks for the next page, and
        // onError steps it back: for example, 3 becomes 4 and returns to 3 on failure.
        nowPage++;
        // Captured before the response adds anything, so ad positions in this page are offset by
        // the items already listed.
        final int videoDataCountTemp = getVideoDataCount();
        model.getSecondaryVideo(1, nowPage, 20, max_id)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ApiDisposableObserver<VideoIndexEntity>() {
                    @Override
                    public void onResult(VideoIndexEntity videoIndexEntity) {
                        hideFooterView();
                        // The server's page info overrides the locally advanced value.
                        nowPage = videoIndexEntity.getPageInfo().getNow_page();
                        totalPage = videoIndexEntity.getPageInfo().getTotal_page();
                        addVideoViewModel(videoIndexEntity);
                        addAdViewModel(videoIndexEntity, videoDataCountTemp);
                        acquireVideoReal(videoIndexEntity);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment so the next attempt asks for the same page again.
                        nowPage--;
                        uc.loadmoreError.call();
                        footerViewError("网络错误！");
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        uc.finishLoadmore.call();
                    }
                });
    }

    /**
     * Appends one VideoHorizontalViewModel per video in response order, then moves max_id to the
     * last video's id. An empty page leaves max_id unchanged, so the next request repeats the same
     * cursor.
     */
    private void addVideoViewModel(VideoIndexEntity videoIndexEntity) {
        for (VideoIndexEntity.VideoDataBean videoDataBean : videoIndexEntity.getVideoData()) {
            VideoHorizontalViewModel temp = new VideoHorizontalViewModel(this, videoDataBean);
            observableList.add(temp);
        }
        if(videoIndexEntity.getVideoData().size() != 0) {
            max_id = videoIndexEntity.getVideoData().get(videoIndexEntity.getVideoData().size()-1).getId();
        }
    }

    /**
     * Inserts each ad at its index plus the item count from before this page plus j, the number of
     * ads already inserted from this page, because each insertion shifts later positions by one.
     * With a count of 5 and ad indexes 2 and 6, the first ad goes to 7 and the second to 12. An ad
     * whose position is not below the current list size is not added. Each openId joins the ad
     * type, j plus the count, and the current time in milliseconds.
     */
    private void addAdViewModel(VideoIndexEntity videoIndexEntity, int videoDataCountTemp) {
        VideoAdsViewModel temp;
        VideoIndexEntity.AdData adData;
        for (int j = 0; j < videoIndexEntity.getAdData().size(); j++) {
            adData = videoIndexEntity.getAdData().get(j);
            adData.setOpenId(adData.getAd_type() + "/" + (j + videoDataCountTemp) + "/" + System.currentTimeMillis());
            temp = new VideoAdsViewModel(this, adData, "MultiRecycleType_AD");
            if(adData.getIndex() + j + videoDataCountTemp < observableList.size()) {
                observableList.add(adData.getIndex() + j + videoDataCountTemp, temp);
            }
        }
    }

    /**
     * Builds one lookup address per video in the page, in order, and hands the whole group to
     * RealVideoUrl for preloading.
     */
    public void acquireVideoReal(VideoIndexEntity videoIndexEntity){
        List<String> urls= new ArrayList<>();
        for (VideoIndexEntity.VideoDataBean videoDataBean : videoIndexEntity.getVideoData()) {
            urls.add(new StringBuffer().append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=cf1965bf844f833cfd648562f9d345cb&appVer=V2.0Build9502&vids=").append(videoDataBean.getVid()).toString());
        }
        RealVideoUrl.instance().preloadGroup(urls);
    }

    /**
     * Lets a layout trigger onLoadMore through data binding.
     */
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onLoadMore();
        }
    });

    /**
     * finishRefreshing and refreshingError end a refresh, while finishLoadmore and loadmoreError
     * end a load-more. A load-more past the last page fires finishLoadmore without sending a
     * request.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        //下拉刷新完成
        public SingleLiveEvent<Boolean> finishRefreshing = new SingleLiveEvent<>();
        //下拉刷新错误
        public SingleLiveEvent<Boolean> refreshingError = new SingleLiveEvent<>();
        //上滑加载完成
        public SingleLiveEvent<Boolean> finishLoadmore = new SingleLiveEvent<>();
        //上滑加载错误
        public SingleLiveEvent<Boolean> loadmoreError = new SingleLiveEvent<>();
    }

    /**
     * Chooses the row layout from each item's type string; items of any other type get no layout
     * set here.
     */
    public ItemBinding<VideoItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<VideoItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, VideoItemViewModel item) {
            String itemType = item.getItemType();
            // 3 为布局中绑定变量的 BR id
            if (itemType.equals("MultiRecycleType_AD")) {
                itemBinding.set(3, R.layout.item_video_ad);
            } else if (itemType.equals("MultiRecycleType_Horizontal")) {
                itemBinding.set(3, R.layout.item_video_horizontal);
            } else if (itemType.equals("MultiRecycleType_Footer")) {
                itemBinding.set(3, R.layout.list_item_footer);
            }
        }
    });

    @Override
    public int getItemPosition(VideoItemViewModel item) {
        // Returns -1 when the item is no longer in the list, for example after a refresh has
        // cleared it.
        return observableList.indexOf(item);
    }

    @Override
    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    @Override
    protected boolean isCreateFooterView() {
        return true;
    }

    @Override
    int setHierarchyIndex() {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records a click event, then opens WebGeneralActivity with AppConfig.PATH_ACTIVITY as its
     * url, the event's seed as JSON, and the event's scene. uid stays null when there is no user
     * info, and the event and seed then carry null as the user.
     */
    public void redPacketClick(View v) {
        String uid = null;
        if(getUserInfo() != null) {
            uid = getUserInfo().getUid();
        }
        /*埋点start*/
        Event websiteClickEvent = new Event("app_videolist2_packet_click",
                VideoListActivity.class.getSimpleName(), uid,
                BaseCommon.getUmengChannel(v.getContext()), null);
        websiteClickEvent.setScene("avpc");//二级视频页红包点击
        // The seed copies the event's uid, id, time and scene, so the page opened below receives
        // them through the bundle.
        Seed seed = new Seed();
        seed.setSeedUid(uid);
        seed.setSeedId(websiteClickEvent.getEventId());
        seed.setSeedTime(websiteClickEvent.getEventHappenTime());
        seed.setSeedScene(websiteClickEvent.getScene());
        websiteClickEvent.setSeed(seed);
        /*start app event*/
        EventStatistics.getInstance().onEvent(websiteClickEvent);
        /*埋点end*/
        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.PATH_ACTIVITY);
        bundle.putString("seed",new Gson().toJson(websiteClickEvent.getSeed()));
        bundle.putString("scene",websiteClickEvent.getScene());
        startActivity(WebGeneralActivity.class,bundle);
    }
}
