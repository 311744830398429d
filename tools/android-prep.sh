#!/bin/bash
# Called by exec-maven-plugin in generate-sources:
#   android-prep.sh <basedir> <build-dir> <android-all.jar>
# Reads target/aars-main.txt and target/aars-test.txt, written by
# dependency:build-classpath with includeTypes=aar (':'-separated, Maven's order).
# 1. unzips every AAR into target/aar/<name>/
# 2. extracts the classes.jar (and libs/*.jar) of main AARs into target/classes
#    and of test-only AARs (e.g. androidx.test:monitor from Robolectric) into
#    target/test-classes, so javac, kotlinc and surefire see them as-is
# 3. runs aapt: R.java for the app and for every main AAR package that has
#    resources (--extra-packages), and the binary resource apk
#    target/resources.ap_ that Robolectric loads (test_config.properties)
set -euo pipefail
BASE=$1
OUT=$2
ANDROID_ALL=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APPRES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

# 0. the sources both compilers build: src/main/java and stubs/java, less the patterns in
#    build-excludes.txt (GNU tar patterns, relative to the source folder)
SRC=$OUT/generated-sources/app
rm -rf "$SRC"; mkdir -p "$SRC"
for dir in "$BASE/src/main/java" "$BASE/stubs/java"; do
  [ -d "$dir" ] || continue
  tar -C "$dir" --exclude-from=<(sed -e '/^[#!]/d' -e '/^$/d' "$BASE/build-excludes.txt") -cf - . | tar -C "$SRC" -xf -
  # a line "!path" builds that file although a pattern above leaves its folder out
  sed -n 's/^!//p' "$BASE/build-excludes.txt" | while read -r file; do
    if [ -f "$dir/$file" ]; then mkdir -p "$SRC/$(dirname "$file")"; cp "$dir/$file" "$SRC/$file"; fi
  done
done

read_list() { tr -d '\n' < "$1" | tr ':' '\n' | sed '/^$/d'; }

unpack() { # $1 = aar, $2 = classes dir
  local aar=$1 dest=$2 name dir jar
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # make aapt2-made values XML digestible by the old aapt
    [ -d "$dir/res" ] && java "$BASE/tools/AarResFix.java" "$dir/res"
    touch "$dir/.unpacked"
  fi
  # keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o -u "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
      'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
  done
}

res_args=()
pkgs=()
mapfile -t main_aars < <(read_list "$OUT/aars-main.txt")
for aar in "${main_aars[@]}"; do
  unpack "$aar" "$OUT/classes"
  dir=$OUT/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
mapfile -t test_aars < <(read_list "$OUT/aars-test.txt")
for aar in "${test_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF "$aar" || unpack "$aar" "$OUT/test-classes"
done

# framework resources newer than Debian's framework-res.apk (API 29), e.g. android:lStar
SUP=$OUT/framework-supplement.apk
if [ ! -f "$SUP" ] || [ "$ANDROID_ALL" -nt "$SUP" ]; then
  java "$BASE/tools/FrameworkSupplement.java" "$ANDROID_ALL" "$FRAMEWORK" "$OUT/framework-supplement"
  "$AAPT" package -f -x -M "$OUT/framework-supplement/AndroidManifest.xml" \
    -S "$OUT/framework-supplement/res" -F "$SUP"
fi

# the Trek SDK's own R (its resources are in src/main/res)
pkgs+=(com.dalvovel.net)
extra=$(IFS=:; echo "${pkgs[*]:-}")
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" -I "$SUP" \
  -S "$APPRES" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  "${asset_args[@]}" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_" \
  2> >(grep -v 'is beyond type entryCount' >&2)
