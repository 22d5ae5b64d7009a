/*
 * Wraps the social SDK's share API for third-party login, logout and sharing through one lazily
 * created instance. accountLogin configures the API and then fetches the chosen platform's user
 * info. share opens a board listing five platforms and sends a web link to whichever one the user
 * picks. The two shareBitmap overloads send an image with a thumbnail straight to a given
 * platform. shareImage maps an integer to a platform, calls shareBitmap, and ties a loading dialog
 * and bitmap recycling to the share callbacks.
 */
package com.dalvivan.sunshinefarm.ui.widget.share;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.activity.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 第三方登陆分享工具类
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Assigned only by accountLogin; no other method here reads it.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * Holder class: the instance is built when getInstance first touches Inner, and the JVM's
     * class initialization guarantees this happens once, even across threads.
     */
    private static final class Inner {
        private static final ShareUtils instance = new ShareUtils();
    }

    public static ShareUtils getInstance() {
        return Inner.instance;
    }

    /**
     * 第三方登录
     */
    public void accountLogin(Activity activity, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        //平台信息配置
        UMShareConfig config = new UMShareConfig();
        // Flags that fetching the user's info must go through authorization on the platform.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(activity);
        mShareAPI.setShareConfig(config);
        //获取第三方用户信息
        mShareAPI.getPlatformInfo(activity, share_media, umAuthListener);
    }

    /**
     * 退出登陆
     */
    public void accountLogout(Activity activity, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(activity).deleteOauth(activity, share_media, umAuthListener);
    }

    /**
     * 分享
     */
    public void share(Activity activity, String shareUrl, UMShareListener umShareListener) {
        // The thumbnail comes from the app mipmap, and the title and description are fixed
        // strings.
        UMImage umImage = new UMImage(activity, R.mipmap.app);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle("标题");
        umWeb.setThumb(umImage);
        umWeb.setDescription("描述");

        // The board only lists the platforms. The actual share happens in the click callback,
        // which builds a second ShareAction carrying the web media for the platform the user
        // picked.
        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                new ShareAction(activity).withMedia(umWeb)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        }).open();
    }

    public void shareBitmap(Activity activity, String title, Bitmap mBitmap, Bitmap mThumbBitmap, SHARE_MEDIA media, UMImage.CompressStyle compressStyle, UMShareListener umShareListener) {
        UMImage umImage = new UMImage(activity, mBitmap);
        umImage.setThumb(new UMImage(activity, mThumbBitmap));
        umImage.compressStyle = compressStyle;
        new ShareAction(activity)
                .withText(title)
                .withMedia(umImage)
                .setPlatform(media)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * Works like the Activity overload but binds everything to the fragment's host activity, so
     * the fragment must be attached when this is called.
     */
    public void shareBitmap(Fragment fragment, String title, Bitmap mBitmap, Bitmap mThumbBitmap, SHARE_MEDIA media, UMImage.CompressStyle compressStyle, UMShareListener umShareListener) {
        UMImage umImage = new UMImage(fragment.getActivity(), mBitmap);
        umImage.setThumb(new UMImage(fragment.getActivity(), mThumbBitmap));
        umImage.compressStyle = compressStyle;
        new ShareAction(fragment.getActivity())
                .withText(title)
                .withMedia(umImage)
                .setPlatform(media)
                .setCallback(umShareListener)
                .share();
    }

    public void shareImage(final BaseActivity activity, int shareType, final Bitmap billBitmap, final Bitmap thumbBitmap) {
        SHARE_MEDIA media;
        // 0 maps to WEIXIN, 1 to QQ and 2 to WEIXIN_CIRCLE; any other value throws
        // IllegalStateException before anything is shared.
        switch (shareType) {
            case 0:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                media = SHARE_MEDIA.QQ;
                break;
            case 2:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + shareType);


        }

        // Calls through the singleton, which is this same object.
        ShareUtils.getInstance().shareBitmap(activity, "疯狂养牛场", billBitmap, thumbBitmap, media, UMImage.CompressStyle.SCALE, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
                if (activity != null) {
                    // Shows the activity's loading dialog when the share starts; each of the three
                    // ending callbacks dismisses it again.
                    activity.showLoadingDialog("", -1, activity.getResources().getColor(R.color.loadingImgColor2), false, false);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The bitmaps are recycled when the share ends, whether it succeeded, failed or
                // was cancelled, so the caller must not draw or reuse them after passing them in.
                if (billBitmap != null) {
                    billBitmap.recycle();
                }
                if (thumbBitmap != null) {
                    thumbBitmap.recycle();
                }
                //分享成功的回调
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                //分享失败的回调
                ToastUtils.showShort(throwable.getMessage());

                if (billBitmap != null) {
                    billBitmap.recycle();
                }
                if (thumbBitmap != null) {
                    thumbBitmap.recycle();
                }

                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                //分享取消的回调

                ToastUtils.showShort("分享取消");

                if (billBitmap != null) {
                    billBitmap.recycle();
                }
                if (thumbBitmap != null) {
                    thumbBitmap.recycle();
                }

                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

}
