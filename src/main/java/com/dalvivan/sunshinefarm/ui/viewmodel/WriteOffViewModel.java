/*
 * ViewModel for the account cancellation screen. When the ViewModel is created, it loads the
 * profile from the network and fills the bound fields: an account label, a warning that names the
 * user's default login type, and the avatar URL. The cancel button only fires writeOffEvent to the
 * view. onWriteOff is the separate call that sends the cancellation, clears the stored user data,
 * closes every activity and opens the login screen.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class WriteOffViewModel extends ToolbarViewModel<UserRepository> {
    public ObservableField<String> writeAccount = new ObservableField<>();
    public ObservableField<String> writeWarning = new ObservableField<>();
    public ObservableField<String> imgUrl = new ObservableField<>("");
    public UIChangeObservable uc = new UIChangeObservable();

    public WriteOffViewModel(@NonNull Application application, UserRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The profile load starts as soon as the ViewModel's onCreate runs, so the fields fill in
        // without any user action.
        getUserInfo();
    }
    //请求网络获取个人资料
    private void getUserInfo() {
        // With no stored user, nothing is requested and the bound fields keep their initial
        // values.
        if (model.getUserData() == null) {
            return;
        }
        String token = model.getUserData().getToken();
        model.getNetUserInfo(token, 1)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        writeAccount.set(getApplication().getResources().getString(R.string.write_account));
                        // Example: a default_type of "wx" fills write_warning with 微信. Any value
                        // other than phone, wx or qq leaves writeWarning as it was, while the
                        // avatar URL is still set.
                        switch (entity.getDefault_type()) {
                            case "phone":
                                writeWarning.set(getApplication().getResources().getString(R.string.write_warning, "手机号"));
                                break;
                            case "wx":
                                writeWarning.set(getApplication().getResources().getString(R.string.write_warning, "微信"));
                                break;
                            case "qq":
                                writeWarning.set(getApplication().getResources().getString(R.string.write_warning, "QQ"));
                                break;
                        }
                        imgUrl.set(entity.getPic_path());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * The click does not cancel anything itself. It only raises writeOffEvent, leaving the actual
     * call to onWriteOff to whoever observes it.
     */
    public BindingCommand writeOffOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.writeOffEvent.call();
        }
    });

    public void onWriteOff() {
        // Reads the token without the null check that getUserInfo does, so it expects a stored
        // user to exist.
        model.onCancellation(model.getUserData().getToken())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //开始请求，显示加载中。
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity entity) {
                        // Stored user data is cleared first, then every activity is finished, then
                        // login is started. Login therefore opens on an empty back stack with no
                        // saved session left behind.
                        model.removeUserData();
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(LoginActivity.class);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }

                });
    }

    public class UIChangeObservable {
        /**
         * Has no payload. It only tells the view that the cancel button was pressed.
         */
        public SingleLiveEvent writeOffEvent = new SingleLiveEvent();
    }
}
