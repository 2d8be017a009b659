// Stand-in for Fabric (io.fabric.sdk.android): only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final Fabric instance = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        Log.d("Fabric", "with " + kits.length + " kits");
        return instance;
    }
}
