// Stand-in for the GDT (Tencent Ads) SDK's NativeADEventListener (com.qq.e.ads.nativ, not served by Maven Central): exposure and click events of a native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}
