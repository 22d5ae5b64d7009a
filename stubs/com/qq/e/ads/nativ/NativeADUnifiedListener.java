// Stand-in for the GDT (Tencent Ads) SDK's NativeADUnifiedListener (com.qq.e.ads.nativ, not served by Maven Central): native ad load result.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {

    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
