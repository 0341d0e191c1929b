#!/bin/sh
# Android's build steps for Maven: unpack the AARs' classes onto the class paths, make R and the
# resource apk with Debian's aapt, and tell Robolectric where the manifest and resources are.
# Arguments: project root, target directory, framework-res.apk.
set -e
root=$1
target=$2
framework=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=""
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
    [ -f "$aar" ] || continue
    out="$target/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$out"
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    case "$aar" in
        */aar/main/*) classes="$target/classes"
                      [ -d "$out/res" ] && [ -n "$(ls "$out/res")" ] && res="$res -S $out/res" ;;
        *) classes="$target/test-classes" ;;
    esac
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
done
# The support libraries whose classes read their own R.
packages=android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout
packages=$packages:android.support.design:android.support.v7.recyclerview:android.support.compat
packages=$packages:android.support.transition
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
