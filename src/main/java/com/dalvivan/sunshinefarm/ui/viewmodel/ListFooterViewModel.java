/*
 * Drives the loading footer at the end of a video list. It starts with a spinner and "正在加载".
 * onError swaps in the message and an error view, then asks the owning list view model to hide the
 * footer after 2 seconds. initialize restores the loading state so the same footer can be shown
 * again.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class ListFooterViewModel extends VideoItemViewModel{
    public ObservableInt spinkitVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> loadingText = new ObservableField<>("正在加载");

    public ListFooterViewModel(@NonNull BaseVideoListViewModel baseVideoListViewModel) {
        super(baseVideoListViewModel);
        multiItemType("MultiRecycleType_Footer");
    }

    public void onError(String message){
        loadingText.set(message);
        spinkitVisibility.set(View.GONE);
        errorVisibility.set(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so onError must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> this.viewModel.hideFooterView(), 2000);
    }
    public void initialize() {
        // Resets all three fields that onError changed, in the same order.
        loadingText.set("正在加载");
        spinkitVisibility.set(View.VISIBLE);
        errorVisibility.set(View.GONE);
    }
}
