#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto the class path) and
# runs Debian's aapt over src/main/res and each AAR's res: one R for the app, its library
# packages and each AAR package, and the resource APK that Robolectric reads.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r; x=$aars/x
mkdir -p "$x" "$gen" "$target/classes" "$target/test-classes"
unpack() { # aar-dir classes-dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$x/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2" || true
    done
  done
}
unpack "$aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs=com.landario.library:com.landario.chatkitlibrary:com.xys.libzxing
for a in "$aars"/*.aar; do
  d=$x/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_"
# The app's own Manifest.java holds its permission names; aapt's copy of it would stand twice.
rm -f "$gen/com/landario/app/Manifest.java"
