#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for here, run by the pom at generate-sources:
# - the classes of every AAR (copied to target/aars) go to target/classes, where javac, kotlinc and
#   the tests find them (androidx.test's go to target/test-classes);
# - Debian's aapt makes R.java for the app and for each AAR package with resources, and packs the
#   resource apk that Robolectric loads (named by test_config.properties);
# - BuildConfig of a debug build, with the version that the manifest gives;
# - native-lib, the JNI library that utils/SecurityUtils loads, built with gcc for this machine.
set -euo pipefail
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
MAIN="$ROOT/src/main"
GEN="$T/generated-sources/aapt"
AAR="$T/aar"
rm -rf "$GEN" "$AAR"
mkdir -p "$GEN" "$AAR" "$T/classes" "$T/test-classes/com/android/tools" "$T/native"

RES=()
PKGS=""
for f in "$T"/aars/*.aar; do
    n="$(basename "$f" .aar)"
    d="$AAR/$n"
    unzip -q -o "$f" -d "$d"
    case "$n" in
        androidx.test*) dest="$T/test-classes" ;;
        *) dest="$T/classes" ;;
    esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS="$PKGS${PKGS:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" -M "$MAIN/AndroidManifest.xml" \
    -S "$MAIN/res" "${RES[@]}" -A "$MAIN/assets" --extra-packages "$PKGS" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

CODE="$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)"
NAME="$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)"
mkdir -p "$GEN/com/jalrovio/mofiin"
cat > "$GEN/com/jalrovio/mofiin/BuildConfig.java" <<JAVA
package com.jalrovio.mofiin;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.jalrovio.mofiin";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = $CODE;
    public static final String VERSION_NAME = "$NAME";
}
JAVA

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$MAIN/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.jalrovio.mofiin
PROPS

gcc -shared -fPIC -O2 -o "$T/native/libnative-lib.so" "$MAIN/cpp/native-lib.c"
