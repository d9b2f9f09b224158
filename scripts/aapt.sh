#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their res/ to aapt.
# aapt then makes R for the manifest package, com.WelreNor.alnevel and each library package, and the
# resource apk that Robolectric loads (target/alnevel.ap_).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
RES_ARGS=()
PKGS=com.WelreNor.alnevel
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  fi
  # AndroidX resources clash with the support library's (same attrs, other formats); no code here reads them.
  case $name in androidx.*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" --extra-packages "$PKGS" -I $FW "${ASSETS[@]}" -F $T/alnevel.ap_
