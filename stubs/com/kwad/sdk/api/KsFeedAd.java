// Stand-in for the Kuaishou ad SDK's KsFeedAd (com.kwad.sdk.api, not served by Maven Central): the rendered feed ad type; stand-in loads never make one.
package com.kwad.sdk.api;

public interface KsFeedAd {
}
