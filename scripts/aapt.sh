#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the androidx AARs that
# copy-dependencies left in target/aar, puts their classes beside the app's classes, and runs
# Debian's aapt once over the app's resources and theirs. It writes R for the app's package, for
# the packages whose R the code imports and for each AAR with resources, and the resource apk
# that Robolectric loads (test_config.properties).
# Usage: scripts/aapt.sh <target folder> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
res=(-S src/main/res)
packages=com.brivonex.commonlib:com.brivonex.identity:com.brivonex.toutiao
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets -I "$framework" --extra-packages "$packages" -F "$target/resources.ap_"
