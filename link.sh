#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, links their res/ with the app's res/ and assets/ by Debian's aapt2 against
# framework-res.apk, writes R.java for the app and every library package with resources, and tells
# Robolectric where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/flat" "$t/gen"
mkdir -p "$t/flat" "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
overlays=() packages=()
for aar in "$t"/aar/*/*.aar; do
    dir=${aar%.aar}; out=$t/classes
    [ "$(basename "$(dirname "$aar")")" = test ] && out=$t/test-classes
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/flat/$(basename "$dir").zip"
        overlays+=(-R "$t/flat/$(basename "$dir").zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${overlays[@]}" -R "$t/flat/app.zip" -A src/main/assets -o "$t/resources.apk" \
    --java "$t/gen" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.garritia.ayyappatelugusongslatest
EOF
