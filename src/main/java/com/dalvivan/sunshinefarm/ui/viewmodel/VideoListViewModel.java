/*
 * Loads the paged video feed for the list screen and turns each page into item view models in one
 * observable list: vertical or horizontal video items by type, plus ad items inserted at
 * server-given positions. A pull-to-refresh replaces the list, while load-more appends the next
 * page. Both share nowPage, totalPage and max_id, which each successful response overwrites. After
 * each page the real play addresses of its videos are preloaded, or, on a refresh that asks not
 * to, the page is held until parseRealVideoUrl is called. Outcomes reach the view through the uc
 * single events and mLoadService.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.data.source.http.BlanksDisposableObserver;
import com.dalvivan.sunshinefarm.entity.QuantityTaskGold;
import com.dalvivan.sunshinefarm.entity.TaskGoldEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.EmptyCallback;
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

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

public class VideoListViewModel extends BaseVideoListViewModel<AppRepository> {

  /**
   * 首次刷新
   */
  private static final int FIRST_REFRESHING = -1000;
  /**
   * 重复刷新
   */
  private static final int REPETITION_REFRESHING = -1001;
  private static final String TAG = "VideoListViewModel";

  /**
   * Page counter: set to 1 by refresh, advanced before a load-more request and moved back if that
   * request fails; each success replaces it with the server's now_page.
   */
  private int nowPage = 1;
  /**
   * Total pages from the last response; the starting 10, and the 10 restored after a failed
   * refresh, bound load-more until a server value arrives.
   */
  private int totalPage = 10;
  /**
   * Id of the last video added, sent as the cursor of the next request; starts empty and is
   * updated only by non-empty batches.
   */
  private String max_id = "";
  /**
   * Receives the empty and success states of refreshes; it must be set through setLoadService
   * before requestNetWork runs, because the refresh callbacks call it directly.
   */
  private LoadService mLoadService;
  /**
   * Refresh result held back when requestNetWork(false) ran, so that parseRealVideoUrl can preload
   * it later; cleared in onDestroy.
   */
  private VideoIndexEntity tempData = null;


  public VideoListViewModel(@NonNull Application application, AppRepository model) {
    super(application, model);
    // Every add, insert and clear below acts on this list instance.
    observableList = new ObservableArrayList<>();
  }

  public void setLoadService(LoadService mLoadService) {
    this.mLoadService = mLoadService;
  }

  /**
   * Runs the preload deferred by requestNetWork(false) and does nothing if no page is held; the
   * page stays held, so a second call preloads it again.
   */
  public void parseRealVideoUrl() {
    if (tempData != null) {
      acquireVideoReal(tempData);
    }
  }

  /**
   * Picks each item's layout from the type string given through multiItemType; a type not listed
   * here gets no layout set.
   */
  public ItemBinding<VideoItemViewModel> itemBinding = ItemBinding
      .of(new OnItemBind<VideoItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, VideoItemViewModel item) {
          String itemType = item.getItemType();
          if (itemType.equals("MultiRecycleType_Vertical")) {
            itemBinding.set(3, R.layout.item_video_vertical);
          } else if (itemType.equals("MultiRecycleType_AD")) {
            itemBinding.set(3, R.layout.item_video_ad);
          } else if (itemType.equals("MultiRecycleType_Horizontal")) {
            itemBinding.set(3, R.layout.item_video_horizontal);
          } else if (itemType.equals("MultiRecycleType_Footer")) {
            itemBinding.set(3, R.layout.list_item_footer);
          }
        }
      });


  /**
   * 下啦刷新
   */
  public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      // A refresh always asks for page 1 and preloads real addresses at once.
      nowPage = 1;
      requestNetWork(true);
    }
  });

  //加载更多数据
  public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      onLoadMore();
    }
  });

  /**
   * Fetches page nowPage+1 and appends it below the current items.
   */
  public void onLoadMore() {
    // Stop once the counter reaches the server's total. The footer is finished without a request and
    // hidden once the scroll to it has ended (as after a failed page), so it is not shown again at once.
    if (nowPage >= totalPage) {
      uc.finishLoadmore.call();
      new Handler().postDelayed(this::hideFooterView, 2000);
      return;
    }
    // Advanced before the request so the counter already names the page being fetched; onError
    // moves it back. Example: nowPage 3 and totalPage 5 request page 4.
    nowPage++;

    // Item count before this page is added, used as the base position of this page's ads.
    int lowListSize = getVideoDataCount();

    model.getIndexVideo(nowPage, 20, max_id)
        .compose(RxUtils.schedulersTransformer())  //线程调度
        .compose(RxUtils.exceptionTransformer(this))  // 网络错误的过滤转换
        .doOnSubscribe(this) // 稍微封装的扩展方法之一：建立订阅关系的时候执行回调方法onTaskStart(disposable)，可处理加载动画、访问网络等操作
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
          }
        }) // 本方法是获取到 Disposable
        .subscribe(new ApiDisposableObserver<VideoIndexEntity>() {
          @Override
          public void onResult(VideoIndexEntity entity) {

            // 隐藏状态
            KLog.d("showFooterView", "onResult");
            hideFooterView();
            // Server page info replaces the local counters, so the next check against totalPage
            // uses its values.
            nowPage = entity.getPageInfo().getNow_page();
            totalPage = entity.getPageInfo().getTotal_page();
            addVideoViewModel(entity);
            // Ads go in after the videos because their positions count from lowListSize into the
            // already extended list.
            addAdViewModel(entity, lowListSize);

            acquireVideoReal(entity);
          }

          @Override
          public void onError(Throwable e) {
            KLog.d("showFooterView", "onError");
            // Undoes the increment so the next load-more retries the same page.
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
   * Reloads from page nowPage and, when data comes back, replaces the whole list; isParseRealUrl
   * chooses between preloading real addresses now and holding the page in tempData.
   */
  public void requestNetWork(boolean isParseRealUrl) {
    int loadStatu = REPETITION_REFRESHING;

    // An empty list marks the first load; the status goes to BlanksDisposableObserver together
    // with mLoadService.
    if (observableList.size() == 0) {
      loadStatu = FIRST_REFRESHING;
    }
    KLog.d(TAG, "loadStatu :" + loadStatu);
    model.getIndexVideo(nowPage, 20, max_id)
        .compose(RxUtils.schedulersTransformer())  //线程调度
        .compose(RxUtils.exceptionTransformer(this))  // 网络错误的过滤转换
        .doOnSubscribe(this) // 稍微封装的扩展方法之一：建立订阅关系的时候执行回调方法onTaskStart(disposable)，可处理加载动画、访问网络等操作
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
          }
        }) // 本方法是获取到 Disposable
        .subscribe(new BlanksDisposableObserver<VideoIndexEntity>(mLoadService, loadStatu) {
          @Override
          public void onResult(VideoIndexEntity entity) {

            // A null or empty page shows the empty state and returns early, leaving the current
            // items, counters and max_id unchanged.
            if (entity == null || entity.getVideoData() == null
                || entity.getVideoData().size() == 0) {
              mLoadService.showCallback(EmptyCallback.class);
              return;
            } else {
              mLoadService.showSuccess();
            }
            nowPage = entity.getPageInfo().getNow_page();
            totalPage = entity.getPageInfo().getTotal_page();

            // Cleared only after a usable response arrives, so a failed or empty refresh keeps the
            // items already shown.
            observableList.clear();
            addVideoViewModel(entity);
            // Offset 0: ad positions count from the top of the freshly cleared list.
            addAdViewModel(entity, 0);

            if (isParseRealUrl) {
              acquireVideoReal(entity);
            } else {
              tempData = entity;
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // A failed refresh restores the starting counters: page 1 of an assumed 10.
            nowPage = 1;
            totalPage = 10;
            uc.refreshingError.call();
          }

          @Override
          public void onComplete() {
            super.onComplete();
            uc.finishRefreshing.call();
          }
        });
  }

  /**
   * 添加视频数据bean
   */
  private void addVideoViewModel(VideoIndexEntity entity) {
    // Type 0 becomes a vertical item; any other type value becomes a horizontal one.
    for (VideoIndexEntity.VideoDataBean dataBean : entity.getVideoData()) {
      if (dataBean.getType() == 0) {
        //竖屏
        VideoVerticalViewModel itemViewModel = new VideoVerticalViewModel(this, dataBean);
        itemViewModel.multiItemType("MultiRecycleType_Vertical");
        observableList.add(itemViewModel);
      } else {
        //横屏
        VideoHorizontalViewModel itemViewModel = new VideoHorizontalViewModel(this, dataBean);
        itemViewModel.multiItemType("MultiRecycleType_Horizontal");
        observableList.add(itemViewModel);
      }
    }

    if (entity.getVideoData().size() != 0) {
      // The last video's id becomes the cursor for the next request.
      max_id = entity.getVideoData().get(entity.getVideoData().size() - 1).getId();
    }
  }

  /**
   * Inserts the page's ads into observableList at their given index, shifted by listOffset and by
   * the ads from this page already inserted.
   */
  private void addAdViewModel(VideoIndexEntity entity, int listOffset) {
    for (int i = 0; i < entity.getAdData().size(); i++) {
      VideoIndexEntity.AdData adData = entity.getAdData().get(i);
      // The open id joins the ad type, the ad's ordinal counted from listOffset and the current
      // time in milliseconds; for example, type 2, i 1 and offset 20 give 2/21/ followed by the
      // time.
      adData.setOpenId(adData.getAd_type() + "/" + (i + listOffset) + "/" + System.currentTimeMillis());
      VideoAdsViewModel itemViewModel = new VideoAdsViewModel(this, adData,
          "MultiRecycleType_AD");
      itemViewModel.multiItemType("MultiRecycleType_AD");
      // Adding i accounts for each earlier ad of this page, which has already moved later items
      // down by one. Example: with offset 0, ads at index 3 and 7 land at 3 and 8. A position at
      // or past the list end fails the check, so that ad is dropped rather than appended.
      if (adData.getIndex() + i + listOffset < observableList.size()) {
        observableList.add(adData.getIndex() + i + listOffset, itemViewModel);
      }
    }
  }

  /**
   * 获取真实地址
   */
  public void acquireVideoReal(VideoIndexEntity entity) {
    List<String> urlList = new ArrayList<>();
    for (VideoIndexEntity.VideoDataBean bean : entity.getVideoData()) {
      urlList.add(new StringBuffer()
          .append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=cf1965bf844f833cfd648562f9d345cb&appVer=V2.0Build9502&vids=")
          .append(bean.getVid()).toString());
    }
    RealVideoUrl.instance().preloadGroup(urlList);
  }


  /**
   * Records the red packet click as an event, then opens the activity page in WebGeneralActivity
   * with the event's seed and scene.
   */
  public void redPacketClick(View view) {
    String uid = null;
    // Without a stored user, the event and the seed carry a null uid.
    if (getUserInfo() != null) {
      uid = getUserInfo().getUid();
    }

    String channel = BaseCommon.getUmengChannel(view.getContext());
    Event event = new Event("app_main_video_packet_click", VideoListFragment.class.getSimpleName(), uid, channel, null);
    event.setScene("amvpc");

    // The seed copies the event's id, time and scene, tying the opened page to this event.
    Seed seed = new Seed();
    seed.setSeedUid(uid);
    seed.setSeedId(event.getEventId());
    seed.setSeedTime(event.getEventHappenTime());
    seed.setSeedScene(event.getScene());
    event.setSeed(seed);

    EventStatistics.getInstance().onEvent(event);

    Bundle args = new Bundle();
    args.putString("url", AppConfig.PATH_ACTIVITY);
    // The seed travels in the bundle as JSON text.
    String seedText = new Gson().toJson(event.getSeed());
    args.putString("seed", seedText);
    args.putString("scene", event.getScene());
    startActivity(WebGeneralActivity.class, args);

    // Pauses whichever list video is playing before the web page opens.
    if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
      VideoPlayerManager.instance().getCurrentVideoPlayer().pause();
    }
  }

  /**
   * In VideoPlayerViewMode a hierarchyIndex of 0 selects the app_main_video_play event.
   */
  @Override
  int setHierarchyIndex() {
    return 0;
  }

  /**
   * Enables the footer item that onLoadMore hides and marks as failed.
   */
  @Override
  protected boolean isCreateFooterView() {
    return true;
  }

  /**
   * Returns -1 when the item is not in the list; player items use this position to scroll to
   * themselves and to tag completion events.
   */
  @Override
  public int getItemPosition(VideoItemViewModel itemViewModel) {
    return observableList.indexOf(itemViewModel);
  }

  @Override
  public UserInfoEntity getUserInfo() {
    return model.getUserInfo();
  }

  public void saveUserInfo(UserInfoEntity info) {
    model.saveUserInfo(info);
  }

  /**
   * 获取奖励
   */
  public void onGetReard(String id, String type) {
    // An empty token is sent when no user data is stored.
    String token = "";
    if (model.getUserData() != null) {
      token = model.getUserData().getToken();
    }
    model.onGetReard(token, id, type)
        .compose(RxUtils.schedulersTransformer())
        .compose(RxUtils.exceptionTransformer(this))
        .doOnSubscribe(this)
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable disposable) throws Exception {
          }
        })
        .subscribe(new ApiDisposableObserver<TaskGoldEntity>() {
          @Override
          public void onResult(TaskGoldEntity entity) {
            QuantityTaskGold.instance().setLook_num(entity.getLook_num());  //已浏览视频总个数
            QuantityTaskGold.instance().setLook_time(entity.getLook_time());//当前时间下已浏览视频个数
            QuantityTaskGold.instance().setReturn_title(entity.getReturn_title());   //返回的标题
            QuantityTaskGold.instance().setReward_count(entity.getReward_count());  //完成奖金
            QuantityTaskGold.instance().setType(entity.getType());
          }

          @Override
          public void onComplete() {
            super.onComplete();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  public SingleLiveEvent<VideoItemViewModel> deleteItemLiveData = new SingleLiveEvent<>();
  public UIChangeObservable uc = new UIChangeObservable();

  /**
   * Single-fire events the view observes to end the refresh or load-more animations and to show
   * their error states.
   */
  public class UIChangeObservable {
    public SingleLiveEvent finishRefreshing = new SingleLiveEvent<>();
    public SingleLiveEvent refreshingError = new SingleLiveEvent<>();
    public SingleLiveEvent finishLoadmore = new SingleLiveEvent<>();
    public SingleLiveEvent loadmoreError = new SingleLiveEvent<>();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropping the held page makes a later parseRealVideoUrl do nothing.
    tempData = null;
  }
}
