#!/usr/bin/env bash
# Unpacks each AAR the build depends on (classes into target/classes, res for aapt) and makes R with Debian's aapt.
# usage: build/aapt.sh <build directory>
set -e
out=$1
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res=(); pkgs=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# test-only AARs (Robolectric's androidx.test): classes for the tests alone
mkdir -p "$out/test-classes"
for aar in "$out"/aar-test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$out/aar/$(basename "$aar")" ] && [ ! -d "$out/aar-x/$(basename "$aar" .aar)" ] || continue
  dir="$out/aar-x/$(basename "$aar" .aar)"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$out/test-classes" && jar xf "$dir/classes.jar")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/resources.ap_"
