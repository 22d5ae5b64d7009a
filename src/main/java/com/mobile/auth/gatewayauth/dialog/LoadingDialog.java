/*
 * Dialog whose creation, show and dismiss are all native; the one-argument constructor resolves a
 * style by name and forwards its id to the two-argument constructor, which keeps the Context.
 */
package com.mobile.auth.gatewayauth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mobile.auth.gatewayauth.utils.ResourceUtils;

public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private Animation animation;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public LoadingDialog(@NonNull Context context) {
        // The style id is looked up at runtime from a name and type string via ResourceUtils
        // rather than from a compile-time constant.
        this(context, ResourceUtils.getResourceId(context, "authsdk_loading_dialog", "style"));
    }

    /**
     * Accepts any theme id, so callers can supply a style other than the named loading style.
     */
    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private native void a();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void show();

    @Override
    public native void dismiss();
}
