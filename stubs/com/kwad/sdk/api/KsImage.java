// Stand-in for the Kuaishou ad SDK's KsImage (com.kwad.sdk.api, not served by Maven Central): an ad image.
package com.kwad.sdk.api;

public interface KsImage {

    String getImageUrl();
}
