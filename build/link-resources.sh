#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that the build copied into target/aar: their
# classes go to target/classes (the test-only ones to target/test-aar-classes), and their res is linked
# with the app's by Debian's aapt into target/app.apk, with R.java for the app and for the package
# of every AAR (no AAR ships its R).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/classes $out/test-aar-classes $out/generated-sources/r
res=() packages=()
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case $name in
    monitor-*|espresso-*) unzip -q -o "$dir/classes.jar" -d $out/test-aar-classes; continue ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/app.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
