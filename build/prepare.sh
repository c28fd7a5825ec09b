#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources, from the project root).
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes where javac and
# surefire find them (target/classes for the app's libraries, target/test-aar-classes for test-only ones),
# makes R and the resource APK with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/test-aar-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, classes-destination
    local name; name=$(basename "$1" .aar)
    local dir="$T/aars/$name"
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    # Debian's aapt rejects <id name="x"/> in values; the same id written as an item links.
    if [ -d "$dir/res/values" ]; then
        sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
    fi
    touch "$dir/.done"
}
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do unpack "$aar" "$T/test-aar-classes"; done

# Class path for compiling single files by hand: Maven's jars plus the unpacked AAR classes.
echo "$(cat "$T/mvn-cp.txt"):$(cd "$T" && pwd)/classes" > "$T/cp.txt"

[ -f src/main/AndroidManifest.xml ] || exit 0
res_args=(-S src/main/res)
packages=()
for dir in "$T"/aars/*/; do
    case "$dir" in */monitor-*) continue;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velnevio.xkkmtc
PROPS
