// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth):
// GoogleSignInApi, the API behind Auth.GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
