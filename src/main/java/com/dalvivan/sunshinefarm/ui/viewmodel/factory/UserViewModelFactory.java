/*
 * Lazily creates one process-wide factory for the login and account ViewModels, each built with
 * the Application and a UserRepository taken from Injection when the factory is first created.
 * Callers get the factory from getInstance and pass it to a ViewModelProvider, which calls create.
 * destroyInstance clears the factory so that tests get a fresh one.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel.factory;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.app.Injection;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecyclerViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel;

/**
 * ================================================
 * 生成ViewModel
 * <p>
 * ================================================
 */

public class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile UserViewModelFactory INSTANCE;
    private final Application mApplication;
    private final UserRepository mRepository;

    /**
     * The application passed on the first call is kept; any later argument is ignored once
     * INSTANCE is set.
     */
    public static UserViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (UserViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserViewModelFactory(application, Injection.provideUserRepository());
                }
            }
        }
        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        // The next getInstance call builds a new factory and asks Injection for a repository
        // again; ViewModels made earlier keep their old references.
        INSTANCE = null;
    }

    private UserViewModelFactory(Application application, UserRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /**
     * Order decides which class is built when several match: requesting ViewModel.class returns a
     * LoginViewModel, because isAssignableFrom also accepts supertypes of the listed class.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(UserViewModel.class)) {
            return (T) new UserViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(InformationViewModel.class)) {
            return (T) new InformationViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(BindAccountViewModel.class)) {
            return (T) new BindAccountViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(WriteOffViewModel.class)) {
            return (T) new WriteOffViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(SettingRecyclerViewModel.class)) {
            return (T) new SettingRecyclerViewModel(mApplication, mRepository);

        }
        // Reached by any class that is neither one of the six listed nor a supertype of one of
        // them.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
