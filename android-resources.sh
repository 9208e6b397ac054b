#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars onto the class path (target/classes, wiped first
# so that no class of a source left out of the build stays behind),
# then has aapt2 write R for the app and every AAR package, and target/resources.ap_ for Robolectric.
# aapt2 (Debian's aapt package) is used because the code pins anim ids at type 0x01, which aapt 1
# keeps for attr.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/classes"
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
    touch "$dir/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$dir/res.zip" ]; then
    res_args+=(-R "$dir/res.zip")
    packages+=("$pkg")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/app-res.zip"
aapt2 compile --dir src/main/res -o "$T/app-res.zip"
aapt2 link --auto-add-overlay -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${res_args[@]}" -R "$T/app-res.zip" "${assets[@]}" \
  --custom-package art.color.planet.paint --extra-packages "$extra" \
  --java "$T/generated-sources/r" -o "$T/resources.ap_"
