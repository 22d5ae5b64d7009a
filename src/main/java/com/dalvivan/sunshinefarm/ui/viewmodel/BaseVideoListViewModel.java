/*
 * Base view model for video list screens, keeping the rows in one observable list that the adapter
 * binds to. The list holds video items and can also hold header and footer view models. The footer
 * marks a load in progress: showFooterView adds it and sets isLoading, and hideFooterView removes
 * it and clears the flag. getVideoDataCount subtracts any header or footer present from the list
 * size. sendEventStatistics maps a play action to a page name and reports it with the user id,
 * channel and video id.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.VideoListActivity;
import com.dalvivan.sunshinefarm.ui.activity.VideoSnapActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.viewholder.VideoListViewHolder;
import com.dalvivan.sunshinefarm.ui.widget.SmoothMoveListener;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.KLog;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;

/**
 * 视频列表vm基类
 */
public abstract class BaseVideoListViewModel<BM extends AppRepository> extends BaseViewModel<BM> {

    private static final String TAG = BaseVideoListViewModel.class.getSimpleName();
    private SmoothMoveListener mSmoothMoveListener;
    private boolean isLoading;

    /**
     * Field initializers run after the super constructor, so getApplication is available here.
     */
    private VideoPlayerController controller = new VideoPlayerController(getApplication());

    private VideoItemViewModel mHeaderViewModel;
    private ListFooterViewModel mFooterViewModel;

    public ObservableList<VideoItemViewModel> observableList = new ObservableArrayList<>();

    public BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new BindingRecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding) {
            VideoListViewHolder holder = new VideoListViewHolder(binding);
            // Each new holder is handed its own controller, separate from the shared one returned
            // by getController.
            holder.setController(new VideoPlayerController(getApplication()));
            return holder;
        }
    };
    /**
     * This initializer and isCreateFooterView in the constructor both run before the subclass's
     * own fields are set, so implementations must not depend on those fields.
     */
    protected int hierarchyIndex = setHierarchyIndex();

    public BaseVideoListViewModel(@NonNull Application application, BM dataRepository) {
        super(application, dataRepository);
        if (isCreateFooterView()) {
            mFooterViewModel = new ListFooterViewModel(this);
        }
    }

    /**
     * 获取视频列表 Controller,不存在时创建
     */
    public VideoPlayerController getController() {
        if (controller == null)
            controller = new VideoPlayerController(getApplication());
        return controller;
    }

    /**
     * 发送视频列表相关的点击事件
     *
     * @param actionType
     * @param videoId
     */
    public void sendEventStatistics(String actionType, String videoId) {
        String pageName = "";
        switch (actionType) {
            case "app_main_video_play":
                pageName = WebGameActivity.class.getSimpleName();
                break;
            case "app_videolist2_play":
            case "app_videolist2_auto_play":
                pageName = VideoListActivity.class.getSimpleName();
                break;
            case "app_videosnap_play":
                pageName = VideoSnapActivity.class.getSimpleName();
                break;
            // Any action type other than the four listed throws; for example
            // "app_videolist2_auto_play" reports the simple name of VideoListActivity.
            default:
                throw new IllegalStateException("Unexpected value: " + actionType);
        }

        // userId stays null when no user info is stored.
        String userId = (getUserInfo() != null) ? getUserInfo().getUid() : null;
        String channel = BaseCommon.getUmengChannel(getApplication());
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("videoId",videoId);
        Event event = new Event(actionType,pageName,userId,channel,dataMap);
        EventStatistics.getInstance().onEvent(event);
    }

    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    public void setSmoothMoveListener(SmoothMoveListener moveListener) {
        mSmoothMoveListener = moveListener;
    }

    public SmoothMoveListener getSmoothMoveListener() {
        return mSmoothMoveListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 显示Foot View
     */
    public void showFooterView() {
        // The isLoading check stops repeated triggers from adding a second footer or starting
        // another load while one is pending.
        if (mFooterViewModel != null && !observableList.contains(mFooterViewModel)
                && !isLoading) {
            KLog.d("showFooterView", "showFooterView");
            isLoading = true;
            mFooterViewModel.initialize();
            observableList.add(mFooterViewModel);
        }
    }

    /**
     * 隐藏Footer View
     */
    public void hideFooterView() {
        if (mFooterViewModel != null && observableList.contains(mFooterViewModel)) {
            KLog.d("showFooterView", "hideFooterView");
            observableList.remove(mFooterViewModel);
            // isLoading is cleared only when a footer was actually removed, so calling this with
            // no footer shown leaves the flag unchanged.
            isLoading = false;
        }
    }

    protected void footerViewError(String message) {
        KLog.d("showFooterView", "footerViewError");
        // The error is shown only while the footer is in the list; otherwise the message is
        // dropped.
        if (mFooterViewModel != null && observableList.contains(mFooterViewModel))
            mFooterViewModel.onError(message);
    }

    public int getVideoDataCount(){
        // For example, a list of 11 entries holding both a header and a footer gives 9 videos.
        return observableList.size()-getFluctuateCount();
    }

    private int getFluctuateCount(){
        int count =0;
        if (mHeaderViewModel != null && observableList.contains(mHeaderViewModel)) count += 1;
        if (mFooterViewModel != null && observableList.contains(mFooterViewModel)) count += 1;
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract int getItemPosition(VideoItemViewModel item);

    protected abstract boolean isCreateFooterView();

    abstract int setHierarchyIndex();

}
