#!/bin/bash
# Unpacks the AAR libraries, puts their classes beside the app's, compiles the app's and the
# libraries' resources into target/app.ap_ and writes their R classes.
set -e
cd "$(dirname "$0")/../target"
args=()
pkgs=()
for f in aar/*.aar; do
  d="${f%.aar}"
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F app.ap_
