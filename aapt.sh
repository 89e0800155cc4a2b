#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes into target/classes, and
# makes R (for the app and each AAR's package) and the resource apk from src/main/res and the
# AARs' res/.
set -e
res=() packages=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    unzip -q -o "$aar" -d "$dir"
    find "$dir" -name '*.jar' -exec unzip -q -o {} -d target/classes \;
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
