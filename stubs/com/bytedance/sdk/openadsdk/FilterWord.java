// Stand-in for the CSJ/Pangle SDK's FilterWord (com.bytedance.sdk.openadsdk, not served by Maven Central): a dislike reason; stand-in ads offer none.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
