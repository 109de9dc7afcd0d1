// Stand-in for the StartApp ad SDK (not rebuilt here; no ad network is reachable).
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
