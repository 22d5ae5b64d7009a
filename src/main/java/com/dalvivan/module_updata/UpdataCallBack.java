/*
 * Callback for the update request: subscription start, a parsed result, or an error.
 */
package com.dalvivan.module_updata;

/**
 * @Description : 网络请求更新接口
 */
public interface UpdataCallBack {

    void onUpdataSubscribe();

    void onUpdataNext(UpdateBean updateBean);

    void onUpdataError();

}
