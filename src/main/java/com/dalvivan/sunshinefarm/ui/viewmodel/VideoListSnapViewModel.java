/*
 * Drives a vertically snapping feed of video items and screen ads, kept in the inherited
 * observableList that itemBinding maps to layouts. A feed starts either from a passed video
 * (addCurrentData) or from one fetched by id (getVideoDataByVideoId). Both put that video at the
 * head, remember its id in max_id, then call onRefresh to fetch the first page of further videos.
 * Refresh and load-more share nowPage, totalPage and max_id: each response overwrites the page
 * counters from the server's page info and moves max_id to the last video received, so the next
 * request continues from there. Each page's video ids are turned into info URLs and handed to
 * RealVideoUrl for preloading.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.data.source.http.BlanksDisposableObserver;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.VideoInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.VideoSnapActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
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
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.calravio.ycvideoplayerlib.inter.listener.OnVideoBackListener;

public class VideoListSnapViewModel extends BaseVideoListViewModel<AppRepository> {

    private static final int FIRST_REFRESHING = -1000;
    private static final String TAG = "VideoListSnapViewModel";

    /**
     * Must be set through setLoadService before addCurrentData, getVideoDataByVideoId or onRefresh
     * run, since all of them use it without a null check.
     */
    private LoadService mLoadService;

    /**
     * Page counters start at page 1 of 10 until the first response replaces them; a failed refresh
     * restores exactly these values.
     */
    private int nowPage = 1;
    private int totalPage = 10;
    /**
     * Id of the last video added to the list, sent with every page request; it stays empty until
     * some video has arrived.
     */
    private String max_id = "";

    public void setLoadService(LoadService loadService) {
        mLoadService = loadService;
    }

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * One-shot events the view observes to close the refresh and load-more indicators or react to
     * their failures; finishRefreshing carries whether the refresh was a pull-to-refresh.
     */
    public class UIChangeObservable {
        //下拉刷新
        public SingleLiveEvent<Boolean> finishRefreshing = new SingleLiveEvent<>();
        public SingleLiveEvent refreshingError = new SingleLiveEvent<>();
        //上拉加载
        public SingleLiveEvent finishLoadmore = new SingleLiveEvent<>();
        public SingleLiveEvent loadmoreError = new SingleLiveEvent<>();
    }

    public VideoListSnapViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * The success state is posted to the main looper, so it runs on the main thread whatever
     * thread calls this method. A null bean adds nothing but still triggers the first page request
     * with the current max_id.
     */
    public void addCurrentData(VideoIndexEntity.VideoDataBean videoDataBean) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoadService.showSuccess();
            }
        });
        if (videoDataBean != null) {
            VideoSnapViewModel itemViewModel = new VideoSnapViewModel(this, videoDataBean);
            // Back on the player closes the screen.
            itemViewModel.setBackListener(new OnVideoBackListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
            // Inserted at index 0 so the chosen video is the first page of the snap list.
            observableList.add(0, itemViewModel);
            max_id = videoDataBean.getId();
        }
        // Passing false keeps the head item, because the list is then not cleared when the page
        // arrives.
        onRefresh(false);
    }

    /**
     * Same flow as addCurrentData, but the head video is fetched by id first. onRefresh is called
     * even when the response is null, so the feed still loads without a head item.
     */
    public void getVideoDataByVideoId(String videoId) {
        model.getVideoDataByVideoId(videoId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new BlanksDisposableObserver<VideoInfoEntity>(mLoadService, FIRST_REFRESHING) {
            @Override
            public void onResult(VideoInfoEntity videoInfoEntity) {
                KLog.d("videoDataBean", String.valueOf(videoInfoEntity));
                if (videoInfoEntity != null) {
                    VideoSnapViewModel itemViewModel = new VideoSnapViewModel(VideoListSnapViewModel.this, videoInfoEntity.getVideoInfo());
                    itemViewModel.setBackListener(new OnVideoBackListener() {
                        @Override
                        public void onBackClick() {
                            finish();
                        }
                    });
                    observableList.add(0, itemViewModel);
                    max_id = videoInfoEntity.getVideoInfo().getId();

                    List<String> urls = new ArrayList<>();
                    // The info URL is a fixed query prefix with the video's vid appended, the same
                    // form acquireVideoReal builds for a whole page.
                    urls.add(new StringBuffer()
                            .append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=YOUR_GUID&appVer=V2.0Build9502&vids=")
                            .append(videoInfoEntity.getVideoInfo().getVid())
                            .toString());
                    RealVideoUrl.instance().preloadGroup(urls);
                }
                onRefresh(false);
            }
        });
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // Once the page counter has reached the last page reported by the server, no request is
        // made and the load-more indicator is simply closed.
        if (nowPage >= totalPage) {
            uc.finishLoadmore.call();
            return;
        }
        // The counter is raised before the request so it asks for the next page; onError lowers it
        // again so a retry asks for the same page. Example: nowPage 2, totalPage 5 requests page
        // 3; a failure puts nowPage back to 2.
        nowPage++;
        model.getSecondaryVideo(0, nowPage, 20, max_id)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new ApiDisposableObserver<VideoIndexEntity>() {
            @Override
            public void onResult(VideoIndexEntity videoIndexEntity) {
                // The server's page numbers replace the local ones, so the next load-more check
                // uses its values.
                nowPage = videoIndexEntity.getPageInfo().getNow_page();
                totalPage = videoIndexEntity.getPageInfo().getTotal_page();

                // Size before insertion, so this page's ad indices count from the first slot of
                // the new page.
                int position = observableList.size();
                insertionViewModel(videoIndexEntity, position);
                acquireVideoReal(videoIndexEntity);
            }

            @Override
            public void onError(Throwable e) {
                nowPage--;
                uc.loadmoreError.call();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the indicator after a successful page; on failure loadmoreError is
                // signalled instead.
                uc.finishLoadmore.call();
            }
        });
    }

    /**
     * Requests page nowPage after max_id. isShowLoadService is true only from the pull-to-refresh
     * command, and then the result replaces the whole list; with false the page is appended after
     * any head item.
     */
    public void onRefresh(boolean isShowLoadService) {
        //网络请求
        model.getSecondaryVideo(0, nowPage, 20, max_id)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // When a pull-to-refresh starts while items are already shown, the load
                        // service is switched to its success state on the main thread.
                        if (isShowLoadService) {
                            if (observableList.size() != 0) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadService.showSuccess();
                                    }
                                });
                            }
                        }
                    }
                })
                .subscribe(new BlanksDisposableObserver<VideoIndexEntity>(mLoadService, FIRST_REFRESHING) {
                    @Override
                    public void onResult(VideoIndexEntity videoIndexEntity) {
                        nowPage = videoIndexEntity.getPageInfo().getNow_page();
                        totalPage = videoIndexEntity.getPageInfo().getTotal_page();
                        if (isShowLoadService) {
                            // The list is cleared only once new data has arrived, so old items
                            // stay visible during the request.
                            observableList.clear();
                        }
                        // Appended at the current end, which is 0 right after a clear.
                        insertionViewModel(videoIndexEntity, observableList.size());

                        acquireVideoReal(videoIndexEntity);
                        mLoadService.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh resets the counters to page 1 of 10, empties the list
                        // including any head item and shows the error page.
                        dismissLoading();
                        nowPage = 1;
                        totalPage = 10;
                        observableList.clear();
                        uc.refreshingError.call();
                        mLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                        // postValue tells the view whether this was a pull-to-refresh.
                        uc.finishRefreshing.postValue(isShowLoadService);
                    }
                });
    }

    /**
     * Videos are added before ads because ad indices point into a list that already holds the
     * page's videos. synchronized makes both steps one operation on this instance.
     */
    private synchronized void insertionViewModel(VideoIndexEntity videoIndexEntity, int position) {
        //添加视频数据
        addVideoViewModel(videoIndexEntity);
        //添加广告数据
        addAdViewModel(videoIndexEntity, position);
    }

    // 插入视频数据
    private void addVideoViewModel(VideoIndexEntity videoIndexEntity) {
        for (int i = 0; i < videoIndexEntity.getVideoData().size(); i++) {
            VideoSnapViewModel itemViewModel = new VideoSnapViewModel(VideoListSnapViewModel.this, videoIndexEntity.getVideoData().get(i));
            itemViewModel.setBackListener(new OnVideoBackListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
            observableList.add(itemViewModel);
        }
        // An empty page leaves max_id unchanged, so the next request repeats the same anchor.
        if (videoIndexEntity.getVideoData().size() != 0) {
            max_id = videoIndexEntity.getVideoData().get(videoIndexEntity.getVideoData().size() - 1).getId();
        }
    }

    // 插入广告数据
    private void addAdViewModel(VideoIndexEntity videoIndexEntity, int position) {
        // Each ad goes to its own index plus the page start plus i, where i makes up for the
        // earlier ads of this page already inserted. Example: page start 10, ads with index 2 and
        // 5 land at 12 and 16. An ad whose slot is not below the current size is dropped, not
        // appended.
        for (int i = 0; i < videoIndexEntity.getAdData().size(); i++) {
            VideoIndexEntity.AdData adData = videoIndexEntity.getAdData().get(i);
            // The open id combines the ad type, the ad's slot (i + position) and the current time
            // in milliseconds.
            adData.setOpenId(adData.getAd_type() + "/" + (i + position) + "/" + System.currentTimeMillis());
            VideoAdsViewModel adsViewModel = new VideoAdsViewModel(VideoListSnapViewModel.this, adData, "MultiRecycleType_ScreenAD");

            int index = (adData.getIndex() + i + position);
            int count = observableList.size();
            if (count > index) {
                observableList.add(index, adsViewModel);
            }
        }
    }

    /**
     * Builds one info URL per video, in response order, and hands them to RealVideoUrl in a single
     * preloadGroup call; a page with no videos passes an empty list.
     */
    public void acquireVideoReal(VideoIndexEntity videoIndexEntity) {
        List<String> urls = new ArrayList<>();
        for (VideoIndexEntity.VideoDataBean videoDataBean : videoIndexEntity.getVideoData()) {
            urls.add(new StringBuffer()
                    .append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=YOUR_GUID&appVer=V2.0Build9502&vids=")
                    .append(videoDataBean.getVid())
                    .toString());
        }
        RealVideoUrl.instance().preloadGroup(urls);
    }

    //条目类型
    public ItemBinding<VideoItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<VideoItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, VideoItemViewModel item) {
            // Only ads created by addAdViewModel carry this type string and get the ad layout;
            // every other item gets the video layout, both bound to variable id 3.
            if (item.getItemType().equals("MultiRecycleType_ScreenAD")) {
                //视频广告条目(SnapView)
                itemBinding.set(3, R.layout.item_snap_ad);
            } else {
                //视频(SnapView)
                itemBinding.set(3, R.layout.item_video_snap);
            }
        }
    });

    //下拉刷新
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only the page is reset; max_id still holds the last video id and is sent with the
            // refresh request.
            nowPage = 1;
            onRefresh(true);
        }
    });

    //上拉加载
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onLoadMore();
        }
    });

    @Override
    int setHierarchyIndex() {
        return 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports a click event carrying the user id (null when there is no user info) and the install
     * channel. Its seed copies the event's id, time and scene. It then opens the web activity with
     * the page path, the seed as JSON and the scene in the bundle.
     */
    public void redPacketClick(View view) {
        String uid = null;
        if (getUserInfo() != null) {
            uid = getUserInfo().getUid();
        }
        String channel = BaseCommon.getUmengChannel(view.getContext());
        Event event = new Event("app_videosnap_packet_click", VideoSnapActivity.class.getSimpleName(), uid, channel, null);
        event.setScene("avspc");
        Seed seed = new Seed();
        seed.setSeedUid(uid);
        seed.setSeedId(event.getEventId());
        seed.setSeedTime(event.getEventHappenTime());
        seed.setSeedScene(event.getScene());
        event.setSeed(seed);
        EventStatistics.getInstance().onEvent(event);

        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.PATH_ACTIVITY);
        bundle.putString("seed", new Gson().toJson(event.getSeed()));
        bundle.putString("scene", event.getScene());
        startActivity(WebGeneralActivity.class, bundle);
    }

    @Override
    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        model.saveUserInfo(userInfo);
    }

    @Override
    public int getItemPosition(VideoItemViewModel itemViewModel) {
        // Positions count ad items too, and -1 is returned for an item not in the list.
        return observableList.indexOf(itemViewModel);
    }

    @Override
    protected boolean isCreateFooterView() {
        return false;
    }
}
