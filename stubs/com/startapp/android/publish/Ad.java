// Stand-in for the StartApp ad SDK's ad (not rebuilt here; no ad network is reachable).
package com.startapp.android.publish;

public class Ad {
}
