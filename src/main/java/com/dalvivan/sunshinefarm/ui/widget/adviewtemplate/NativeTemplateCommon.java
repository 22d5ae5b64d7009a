/*
 * Chooses which ad view class to create for a provider-type string, with separate sets for native
 * and draw placements. GDT, CSJ and KS each map to a new view that carries the stored openId, and
 * any other type yields null.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeTemplate;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;

public class NativeTemplateCommon extends BaseNativeTemplate {
    private String mOpenId;


    public NativeTemplateCommon(String mOpenId) {
        this.mOpenId = mOpenId;
    }

    @Override
    public BaseNativeView getNativeView(String providerType) {
        // providerType must be non-null because equals is called on it; callers must handle the
        // null returned for an unmatched type.
        if (providerType.equals(AdProviderType.GDT.type)) {
            return new NativeViewGdtCommon(mOpenId);
        } else if (providerType.equals(AdProviderType.CSJ.type)) {
            return new NativeViewCsjCommon(mOpenId);
        } else if (providerType.equals(AdProviderType.KS.type)) {
            return new NativeViewKsCommon(mOpenId);
        }
        return null;
    }

    @Override
    public BaseNativeView getDrawView(String providerType) {
        // Each call builds a fresh view, so views are never shared between placements.
        if (providerType.equals(AdProviderType.GDT.type)) {
            return new DrawViewGdtCommon(mOpenId);
        } else if (providerType.equals(AdProviderType.CSJ.type)) {
            return new DrawViewCsjCommon(mOpenId);
        } else if (providerType.equals(AdProviderType.KS.type)) {
            return new DrawViewKsCommon(mOpenId);
        }
        return null;
    }


}
