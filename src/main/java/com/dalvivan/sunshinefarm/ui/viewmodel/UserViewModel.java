/*
 * Backs the user-center screen with bound fields and one BindingCommand per clickable area. Most
 * commands open WebGeneralActivity with an AppConfig URL through startWebPage. requestUserData
 * fetches fresh user info, saves it in the repository and fires refreshUIEvent, after which the
 * view reads the saved data back through userInfoEntity. Several clicks post a uc event right
 * after starting navigation, so the view can react to the same tap. The invite-friends click also
 * records an analytics event and hands its seed and scene to the web page.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.InformationActivity;
import com.dalvivan.sunshinefarm.ui.activity.SettingActivity;
import com.dalvivan.sunshinefarm.ui.activity.UserActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.utils.MethodUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.Seed;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class UserViewModel extends BaseViewModel<UserRepository> {
    /**
     * Field initializers run after the super constructor has stored the Application, which is why
     * getApplication() already works here.
     */
    public ObservableField<String> userName = new ObservableField<>(getApplication().getString(R.string.user_name_default));
    public ObservableField<String> invitationCode = new ObservableField<>();
    public ObservableField<String> pigCoin = new ObservableField<>();
    public ObservableField<String> ticket = new ObservableField<>();

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each page opened this way gets only a "url" extra; invitationOnClick builds its own bundle
     * because it adds seed and scene.
     */
    private void startWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(WebGeneralActivity.class, bundle);
    }

    public UserViewModel(@NonNull Application application, UserRepository model) {
        super(application, model);
    }

    /**
     * Returns the cached user info, which invitationOnClick checks for null before use.
     */
    public UserInfoEntity userInfoEntity() {
        return model.getUserInfo();
    }

    public void requestUserData() {
        // Without stored user data there is no token, so no request is made and refreshUIEvent
        // does not fire.
        if (model.getUserData() == null) return;
        model.getNetUserInfo(model.getUserData().getToken(), 1)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        // Saving before firing the event means the view, reading through
                        // userInfoEntity, sees the new data when it refreshes.
                        model.saveUserInfo(entity);
                        uc.refreshUIEvent.call();
                    }
                });
    }

    //返回按钮的点击逻辑
    public final BindingCommand backOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //设置按钮的点击逻辑
    public final BindingCommand settingOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(SettingActivity.class);
        }
    });

    //用户头像点击逻辑
    public final BindingCommand userAvatarOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(InformationActivity.class);
        }
    });

    //用户名点击逻辑
    public final BindingCommand userNameOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(InformationActivity.class);
        }
    });

    //用户邀请码点击逻辑
    public final BindingCommand userCodeOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies the invitation code from the cached user info with the clip label
            // "invite_code", then posts invitationCodeEvent so the view can react once the text is
            // on the clipboard.
            MethodUtil.putTextIntoClip(AppApplication.getInstance(), "invite_code", model.getUserInfo().getInvitation_code());
            uc.invitationCodeEvent.call();
        }
    });

    //收取金猪币按钮的点击逻辑
    public final BindingCommand receiveGoldOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_INVITECODE);
        }
    });

    //提现按钮的点击逻辑
    public final BindingCommand withdrawOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_EXCHANGE);
            // The web page is started before the event is posted, so both happen on the same tap.
            uc.widthdrawEvent.call();
        }
    });

    //钱包按钮的点击逻辑
    public final BindingCommand walletOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_WALLET);
            uc.walletEvent.call();
        }
    });

    //邀请好友按钮的点击逻辑
    public final BindingCommand invitationOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // uid stays null when no user info is cached, and the event is still recorded with a
            // null uid.
            String uid = null;
            if (userInfoEntity() != null) {
                uid = userInfoEntity().getUid();
            }
            String umengChannel = BaseCommon.getUmengChannel(getApplication());
            // Builds the event from its name, this screen's class name, the uid, the install
            // channel and a null final argument, then tags it with scene "auic".
            Event userEvent = new Event("app_user_invitation_click", UserActivity.class.getSimpleName(), uid, umengChannel, null);
            userEvent.setScene("auic");
            // The seed copies the uid, event id, happen time and scene from the event just built,
            // so it carries the same identity as the recorded event.
            Seed seed = new Seed();
            seed.setSeedUid(uid);
            seed.setSeedId(userEvent.getEventId());
            seed.setSeedTime(userEvent.getEventHappenTime());
            seed.setSeedScene(userEvent.getScene());
            userEvent.setSeed(seed);
            // The event is recorded before navigation starts, so it is sent even if the page is
            // closed at once.
            EventStatistics.getInstance().onEvent(userEvent);
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.PATH_INVITE_FRIENDS);
            // The seed is serialized to JSON with Gson and passed as a string extra, next to the
            // plain scene string.
            bundle.putString("seed", new Gson().toJson(userEvent.getSeed()));
            bundle.putString("scene", userEvent.getScene());
            startActivity(WebGeneralActivity.class, bundle);
        }
    });

    //我的兑换码按钮的点击逻辑
    public final BindingCommand exchangeOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_REDMPTIONCOD);
            uc.exchangeEvent.call();
        }
    });

    //金猪币栏目的点击逻辑
    public final BindingCommand sectionCoinOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the same wallet page as walletOnClick but does not post walletEvent.
            startWebPage(AppConfig.PATH_WALLET);
        }
    });

    //红包余额栏目的点击逻辑
    public final BindingCommand sectionMoneyOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_WALLET);
        }
    });

    //红包赚栏目的点击逻辑
    public final BindingCommand redEnvelopeOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Shows a fixed toast message instead of opening any page.
            ToastUtils.showShort("暂未获取到广告信息");
        }
    });

    //赚满金币立即兑换的点击逻辑
    public final BindingCommand earnCoinsOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("暂未获取到广告信息");
        }
    });

    //广告条目的点击逻辑
    public final BindingCommand advertisingPieceOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    //查看公告的点击逻辑
    public final BindingCommand noticeOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startWebPage(AppConfig.PATH_NOTICE);
        }
    });

    /**
     * Returns the adsense data held by the repository, without a network request.
     */
    public AdsenseEntity getAdsenseData() {
        return model.getAdsenseData();
    }

    /**
     * 注释：封装通用业务逻辑数据和操作
     */
    public class UIChangeObservable {
        //刷新界面事件
        public SingleLiveEvent refreshUIEvent = new SingleLiveEvent<>();
        //复制邀请码事件
        public SingleLiveEvent invitationCodeEvent = new SingleLiveEvent<>();
        //点击提现事件
        public SingleLiveEvent widthdrawEvent = new SingleLiveEvent<>();
        //点击钱包事件
        public SingleLiveEvent walletEvent = new SingleLiveEvent<>();
        //点击兑换码事件
        public SingleLiveEvent exchangeEvent = new SingleLiveEvent<>();
    }
}
