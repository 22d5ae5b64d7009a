// Stand-in for Alibaba Feedback (com.alibaba.sdk.android.feedback.impl.FeedbackAPI, not served): records the calls; no screen opens.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;
    private static int openCount;

    /** Nothing to set up: no feedback service is reached. */
    public static void init(Application application, String key, String secret) {
    }

    public static void openFeedbackActivity() {
        openCount++;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /** How often openFeedbackActivity was called. */
    public static int getOpenCount() {
        return openCount;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }
}
