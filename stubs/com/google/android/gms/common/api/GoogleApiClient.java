// Stand-in for Google Play services base (com.google.android.gms:play-services-base):
// GoogleApiClient; only its OnConnectionFailedListener is used.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
