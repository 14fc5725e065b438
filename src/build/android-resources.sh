#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aar by maven-dependency-plugin): their classes go to
# target/classes, their resources and the app's are linked by aapt into target/resources.ap_ with the
# R sources in target/generated-sources/r.
set -euo pipefail
cd target
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'; fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    # a library whose R.txt names symbols uses an R class of its own package
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -S ../src/main/res \
    "${res[@]}" --extra-packages "$extra" -J generated-sources/r -F resources.ap_
