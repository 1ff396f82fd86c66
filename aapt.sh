#!/bin/sh
# Unpacks the AARs and runs aapt: R for the app and for each library package with resources,
# and the resource APK that Robolectric reads. Called by the pom: aapt.sh AARS_DIR TARGET_DIR
set -e
aars=$1; target=$2
mkdir -p "$target/generated-sources/r"
res=""; pkgs=""
for a in "$aars"/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "${pkgs#:}"
