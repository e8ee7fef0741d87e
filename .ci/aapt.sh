#!/bin/bash
# Unpacks each AAR, puts its classes on the class path and makes R for the app and every library.
set -e
cd target/aar
S=(); P=()
for f in *.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir "$d"; (cd "$d" && unzip -qo "../$f")
  out=../classes; [ "$d" = monitor ] && out=../test-classes
  mkdir -p "$out"; [ -f "$d/classes.jar" ] && (cd "$out" && unzip -qo "../aar/$d/classes.jar")
  [ -d "$d/res" ] && S+=(-S "target/aar/$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
cd ../..
mkdir -p target/generated-sources/r src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F target/resources.ap_
