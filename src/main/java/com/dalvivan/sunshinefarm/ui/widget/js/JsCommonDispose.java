/*
 * Bridges JavaScript calls from a web page to native actions on a host activity. Each
 * @JavascriptInterface method wraps its work in a Runnable and hands it to dispose. dispose posts
 * the Runnable to the activity's UI thread only while the weakly held activity is still alive, and
 * the private helpers read the reference again before acting. Subclasses supply two page-specific
 * actions: a bill dialog for sharePreview and same-window navigation for toapp.
 */
package com.dalvivan.sunshinefarm.ui.widget.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.base.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsCommonDispose {
    /**
     * Held weakly so this object never keeps the activity alive. Every use calls get() and skips
     * the work when it returns null.
     */
    private WeakReference<Activity> weakReference = null;

    public JsCommonDispose(Activity activity){
        weakReference=new WeakReference<>(activity);
    }

    /**
     * 未登录
     */
    @JavascriptInterface
    public void needToLogin(){
        // JavaScript bridge calls arrive on a background thread, so every entry point goes through
        // dispose instead of touching the activity directly.
        dispose(this::jumpLogin);

    }

    /**
     * 检测页面js事件
     * @param extra 额外 json 参数
     *
     * 参数内容
     * redirect_url: 字符串   链接地址
     * blank: 字符串   "0"  "1"
     * scene: 字符串   "0"
     * seed: 字符串   "0"
     */
    @JavascriptInterface
    public void toapp(String extra){
        // extra is captured unchanged and parsed later, on the UI thread, inside jumpAppActivity.
        dispose(()->jumpAppActivity(extra));
    }

    /**
     * 返回去
     */
    @JavascriptInterface
    public void onBack(){
        dispose(this::finishCurrentActivity);
    }


    /**
     * 跳转手机浏览器
     *
     * @param url 链接
     */
    @JavascriptInterface
    public void jumpBrowser(String url) {
        dispose(() -> jumpPhoneBrowser(url));
    }

    @JavascriptInterface
    public void sharePreview(String uri) {
        // The uri is passed to the subclass unchanged, with no parsing or empty check here.
        dispose(() -> showBillDialog(uri));
    }

    public abstract void showBillDialog(String uri);

    /**
     * 跳转登录
     */
    private void jumpLogin(){
        Activity activity = weakReference.get();
        if (activity != null) {
            // Every activity tracked by AppManager is finished first, so going back from the login
            // screen does not return to those pages. startActivity still works on this activity
            // because finish only schedules its destruction.
            AppManager.getAppManager().finishAllActivity();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * 其他页面需要重新实现
     * @param href 地址
     * @param scene 应用启动场景
     * @param seed 种子
     */
    public abstract void toAppOther(String href, String scene, String seed);
    /**
     * 跳转到当前应用其他页面
     * @param extra 参数
     */
    private void jumpAppActivity(String extra){
        Activity activity = weakReference.get();
        if(activity!=null){
            try {
                JSONObject jsonObject=new JSONObject(extra);
                String href=jsonObject.optString("redirect_url");
                String blank=jsonObject.optString("blank");
                // redirect_url and blank default to empty when absent, but scene and seed default
                // to null. Missing scene or seed keys therefore reach the Bundle or toAppOther as
                // null.
                String scene=jsonObject.optString("scene",null);
                String seed=jsonObject.optString("seed",null);

                // A missing or empty redirect_url ends the call and nothing is opened.
                if(android.text.TextUtils.isEmpty(href)){
                    return;
                }

                // Only the exact string "1" opens a new WebGeneralActivity; "0", any other value
                // or a missing blank key takes the same-window branch. For example,
                // {"redirect_url":"u","blank":"1"} starts a new page with url "u" and null scene
                // and seed.
                if(android.text.TextUtils.equals(blank,"1")){ // 另一个新页面
                    Intent intent=new Intent(activity, WebGeneralActivity.class);
                    intent.putExtra("url",href);

                    Bundle bundle = new Bundle();
                    bundle.putString("scene", scene);
                    bundle.putString("seed", seed);
                    intent.putExtras(bundle);

                    activity.startActivity(intent);
                }else { // 当前窗口
                    // Same-window navigation is left to the subclass, which gets the raw href and
                    // the possibly null scene and seed.
                    toAppOther(href, scene, seed);
                }
            } catch (JSONException e) {
                // Malformed JSON in extra is logged and otherwise ignored, and nothing is reported
                // back to the page.
                e.printStackTrace();
            }
        }
    }


    /**
     * 关闭当前页面
     */
    private void finishCurrentActivity(){
        Activity activity=weakReference.get();
        if(activity!=null){
            activity.finish();
        }
    }

    /**
     * 跳转手机浏览器
     *
     * @param url 链接
     */
    private void jumpPhoneBrowser(String url) {
        Activity activity = weakReference.get();
        // A null or empty url does nothing.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
            // browser context.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This method is public, so subclasses can run their own UI work under the same liveness
     * check. When the activity is gone, the runnable is dropped, not queued.
     */
    public void dispose(Runnable runnable){
        Activity activity=weakReference.get();
        if(activity!=null){
            activity.runOnUiThread(runnable);
        }
    }

}
