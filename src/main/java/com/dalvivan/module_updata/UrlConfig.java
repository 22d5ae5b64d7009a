/*
 * Base URL that UpdataManager hands to Retrofit for the update request.
 */
package com.dalvivan.module_updata;

/**
 * Description : 网络请求配置
 */
public class UrlConfig {

    public static final String url = "https://updates.example/version_update.php/";
}
