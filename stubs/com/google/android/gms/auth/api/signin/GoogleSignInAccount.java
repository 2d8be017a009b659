// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth):
// GoogleSignInAccount, the signed-in account, carried in the sign-in result intent under
// EXTRA_ACCOUNT.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {

    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private final String serverAuthCode;

    /**
     * Only the server auth code is held here, while the real account also carries the id, email
     * and ID token.
     */
    public GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverAuthCode);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            return new GoogleSignInAccount(source.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
