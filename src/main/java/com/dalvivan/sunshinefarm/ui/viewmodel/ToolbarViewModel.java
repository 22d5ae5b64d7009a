/*
 * Base view model behind a shared toolbar. Title and right-hand text are observable strings, the
 * visibilities are ObservableInt view flags, and three BindingCommands send clicks to overridable
 * hooks. A subclass overrides backIconOnClick, which by default calls finish(), and
 * rightIconOnClick, which by default does nothing. Both right-side commands end in that same hook.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * View model of a page with layout_toolbar. The included toolbar binds toolbarViewModel, which is
 * the view model itself.
 */
public class ToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    //标题文字
    public ObservableField<String> titleText = new ObservableField<>("");
    //右边文字
    public ObservableField<String> rightText = new ObservableField<>();
    /**
     * Right text starts visible and the right icon gone; a subclass flips both to show an icon
     * instead.
     */
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.VISIBLE);
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.GONE);
    //整个工具栏的显示
    public ObservableInt toolbarVisibility = new ObservableInt(View.VISIBLE);
    /**
     * Set to this in the constructor, so a layout can hand the whole model to the included toolbar
     * as one variable.
     */
    public ToolbarViewModel toolbarViewModel;

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
        toolbarViewModel = this;
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }

    //返回按钮的点击事件
    public BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            backIconOnClick();
        }
    });

    //右边的文字和图标是同一个操作
    public BindingCommand rightTextOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            rightIconOnClick();
        }
    });

    /**
     * Inside call(), rightIconOnClick() names the protected method, not this field of the same
     * name, so the hook is what runs.
     */
    public BindingCommand rightIconOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            rightIconOnClick();
        }
    });

    protected void backIconOnClick() {
        // Default back action closes the page through BaseViewModel.finish(); override to
        // intercept it.
        finish();
    }

    protected void rightIconOnClick() {
    }
}
