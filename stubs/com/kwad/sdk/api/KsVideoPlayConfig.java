// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (com.kwad.sdk.api, not served by Maven Central): reward video play options (the app passes null).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
