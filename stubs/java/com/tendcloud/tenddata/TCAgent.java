// Stands in for TalkingData's analytics SDK (com.tendcloud.tenddata), a service left out of this
// build: nothing is collected or sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static void init(Context context) {
        Log.i("TCAgent", "analytics off: " + context.getPackageName());
    }
}
