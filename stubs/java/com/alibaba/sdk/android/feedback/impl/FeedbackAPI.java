/*
 * Stand-in for Alibaba Cloud feedback SDK: only the members this app calls.
 * The hosted feedback page cannot be reached here, so opening it only logs the request.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public final class FeedbackAPI {

    private FeedbackAPI() {
    }

    /** Opens the hosted feedback screen (here: logs that the user asked for it). */
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback screen requested");
    }
}
