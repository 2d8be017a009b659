// Stand-in for Google Play services base (com.google.android.gms:play-services-basement):
// ConnectionResult, the reason handed to GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {
}
