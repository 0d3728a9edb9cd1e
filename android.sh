#!/usr/bin/env bash
# Run by Maven before compiling: puts each AAR's classes on the class path (target/aar/main into
# target/classes, target/aar/test into target/test-classes), then Debian's aapt makes R for the
# app, for the older package com.example.a176210.vpsol and for each AAR, and packs the resources
# that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=com.example.a176210.vpsol
for scope in main test; do
    out=target/classes
    if [ $scope = test ]; then out=target/test-classes; fi
    mkdir -p $out
    for aar in target/aar/$scope/*.aar; do
        dir=target/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $out; fi
        if [ $scope = test ]; then continue; fi
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
