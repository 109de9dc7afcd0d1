// Stand-in for the StartApp ad SDK's load callback (not rebuilt here; no ad network is reachable).
package com.startapp.android.publish;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
