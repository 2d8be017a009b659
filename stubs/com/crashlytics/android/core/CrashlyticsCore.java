// Stand-in for Crashlytics (com.crashlytics.android.core).
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    public static class Builder {
        public Builder disabled(boolean isDisabled) {
            // Ignored here, unlike Crashlytics, where true turns crash reporting off.
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
