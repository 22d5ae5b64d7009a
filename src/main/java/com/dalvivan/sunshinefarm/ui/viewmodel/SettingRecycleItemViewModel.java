/*
 * Ordinary row of the settings list: it shows the entity's title, and a tap dispatches on the
 * entity's content type to an action run through the parent SettingRecyclerViewModel. The actions
 * raise the parent's cache-clearing event, open account binding, open the feedback screen with the
 * user id attached, or open a web page whose URL can depend on the distribution channel.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.entity.SettingItemEntity;
import com.dalvivan.sunshinefarm.ui.activity.BindAccountActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingRecycleItemViewModel extends MultiItemViewModel<SettingRecyclerViewModel> {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> name = new ObservableField<>("");
    private FragmentManager fragmentManager;
    private SettingItemEntity itemData;

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            int position = viewModel.observableList.indexOf(SettingRecycleItemViewModel.this);
            // Content types 1 to 6 each map to one action; any other value falls through the
            // switch and the tap does nothing. Type 0 never reaches here, because the parent
            // builds a header row for it instead.
            switch (itemData.getContentType()) {
                case 1://清理缓存
                    viewModel.onClearCache();
                    break;
                case 2://账号绑定
                    viewModel.startActivity(BindAccountActivity.class);
                    break;
                case 3://意见反馈
                    // The feedback screen is opened first, then, when the parent finds a stored
                    // uid, it is attached as extra info in a JSON object {"userId": uid}. A
                    // JSONException is only printed, and the feedback screen stays open either
                    // way.
                    FeedbackAPI.openFeedbackActivity();
                    String userId=viewModel.getUserId();
                    if(userId!=null){
                     try{   JSONObject   obj  = new JSONObject();
                        obj.put("userId",userId);
                        FeedbackAPI.setAppExtInfo(obj);
                    }catch (JSONException e){
                         e.printStackTrace();
                     }
                    }
                    break;
                case 4://问题帮助
                    Bundle bundle = new Bundle();
                    // When ownWithdraw() is true the page is PATH_PROBLEM, otherwise the _AUDIT
                    // variant; the About entry below follows the same rule with PATH_ABOUT.
                    if (ChannelUtil.ownWithdraw()) {
                        bundle.putString("url", AppConfig.PATH_PROBLEM);
                    } else {
                        bundle.putString("url", AppConfig.PATH_PROBLEM_AUDIT);
                    }
                    viewModel.startActivity(WebGeneralActivity.class, bundle);
                    break;
                case 5://关于我们
                    // Reuses the bundle variable declared in case 4: all cases of a switch share
                    // one scope, so it is reassigned here rather than declared again.
                    bundle = new Bundle();
                    if (ChannelUtil.ownWithdraw()) {
                        bundle.putString("url", AppConfig.PATH_ABOUT);
                    } else {
                        bundle.putString("url", AppConfig.PATH_ABOUT_AUDIT);
                    }
                    viewModel.startActivity(WebGeneralActivity.class, bundle);
                    break;
                case 6://客服服务
                    bundle = new Bundle();
                    // Customer service uses one URL on every channel.
                    bundle.putString("url", AppConfig.PATH_CUSTOMER);
                    viewModel.startActivity(WebGeneralActivity.class, bundle);
                    break;
            }
        }
    });

    /**
     * itemData is kept for the click dispatch above; the title comes from the entity and this
     * class itself only ever sets name to empty.
     */
    public SettingRecycleItemViewModel(SettingRecyclerViewModel viewModel, SettingItemEntity data) {
        super(viewModel);
        this.fragmentManager = fragmentManager;
        this.itemData = data;
        title.set(data.getTitle());
        name.set("");
    }
}
