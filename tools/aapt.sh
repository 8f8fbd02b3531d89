#!/usr/bin/env bash
# Build step called by pom.xml: unpacks the support AARs (classes onto the class path, res to aapt),
# makes R for the app, com.utils and every AAR package, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=com.utils
unpack() { # $1 = aar folder, $2 = where its classes go
    for a in "$T/aar/$1"/*.aar; do
        [ -e "$a" ] || continue
        d="$T/aar/unpacked/$(basename "$a" .aar)"
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
        if [ "$1" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res")
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
        fi
    done
}
unpack main "$T/classes"
unpack test "$T/test-classes"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$pkgs" -F "$T/resources.ap_"
# com/seldalia/Manifest.java is committed; keep only that one.
rm -f "$T/generated-sources/r/com/seldalia/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.seldalia
PROPS
