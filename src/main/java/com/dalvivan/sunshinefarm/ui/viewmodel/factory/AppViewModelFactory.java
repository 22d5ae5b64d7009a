/*
 * Builds the content and web ViewModels through one process-wide factory that gives each of them
 * the same Application and AppRepository. getInstance creates the single instance lazily with
 * double-checked locking and takes the repository from Injection at that moment. create matches
 * the requested class against a fixed list of classes in order. destroyInstance clears the
 * instance, so the next getInstance builds a new factory and asks Injection for a repository
 * again.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel.factory;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.app.Injection;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.SplashViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListAViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListSnapViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel;

/**
 * ================================================
 * 生成ViewModel
 * <p>
 * ================================================
 */

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * The held context is an Application, which lives as long as the process. volatile makes the
     * write in getInstance visible to threads doing the unlocked first null check.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;
    private final Application mApplication;
    /**
     * Every ViewModel this factory creates shares this one repository.
     */
    private final AppRepository mRepository;

    /**
     * Only the first call's application is used; later calls return the existing instance and
     * ignore their argument. The outer check skips locking once the instance exists, and the inner
     * check stops two threads that both saw null from each building one.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application, Injection.provideAppRepository());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * ViewModels created before the reset keep the Application and repository they were given.
     */
    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private AppViewModelFactory(Application application, AppRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /**
     * Branches are tested top to bottom, and isAssignableFrom is also true when modelClass is a
     * supertype of the listed class. So asking for ViewModel.class itself returns a
     * SplashViewModel, the first entry. Each result is cast to T without a check.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            return (T) new SplashViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(WebGameViewModel.class)) {
            return (T) new WebGameViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(WebGeneralViewModel.class)) {
            return (T) new WebGeneralViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(SettingViewModel.class)) {
            return (T) new SettingViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(WebGameItemViewModel.class)) {
            return (T) new WebGameItemViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(VideoListViewModel.class)) {
            return (T) new VideoListViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(VideoListSnapViewModel.class)) {
            return (T) new VideoListSnapViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(VideoListAViewModel.class)) {
            return (T) new VideoListAViewModel(mApplication, mRepository);
        }
        // Reached by any class that is neither one of the eight listed nor a supertype of one; the
        // message carries the full class name.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
