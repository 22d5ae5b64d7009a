/*
 * Builds the app and user repositories. Each one creates a Retrofit service from RetrofitClient
 * and passes it, with the matching local data source, to that repository's getInstance factory.
 */
package com.dalvivan.sunshinefarm.app;

import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.AppHttpDataSourceImpl;
import com.dalvivan.sunshinefarm.data.source.http.UserHttpDataSourceImpl;
import com.dalvivan.sunshinefarm.data.source.http.service.AppApiService;
import com.dalvivan.sunshinefarm.data.source.http.service.UserApiService;
import com.dalvivan.sunshinefarm.data.source.local.AppLocalDataSourceImpl;
import com.dalvivan.sunshinefarm.data.source.local.UserLocalDataSourceImpl;
import com.dalvivan.sunshinefarm.utils.RetrofitClient;

/**
 * 注入全局的数据仓库
 */
public class Injection {

    public static AppRepository provideAppRepository() {
        // The service goes to the http source, while the local source needs none, so each
        // repository combines remote and local access.
        AppApiService apiService = RetrofitClient.getInstance().create(AppApiService.class);
        return AppRepository.getInstance(AppHttpDataSourceImpl.getInstance(apiService),
                AppLocalDataSourceImpl.getInstance());
    }

    public static UserRepository provideUserRepository() {
        // Follows the same steps as provideAppRepository, but with the user service and the user
        // data sources.
        UserApiService apiService = RetrofitClient.getInstance().create(UserApiService.class);
        return UserRepository.getInstance(UserHttpDataSourceImpl.getInstance(apiService),
                UserLocalDataSourceImpl.getInstance());
    }
}
