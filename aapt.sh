#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files and links the app's and the libraries'
# resources with Debian's aapt into R classes and target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/assets"

res_args=()
packages=()
for f in "$t"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir=$t/aar/$name
    unzip -qo "$f" -d "$dir"
    # androidx.test's AARs only serve the tests.
    case $name in
        monitor-*|espresso-*) dest=$t/test-classes ;;
        *) dest=$t/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$dest" = "$t/classes" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # These two keep the hand-written R classes in src/main/java.
    case $package in
        androidx.cardview|androidx.navigation.common) ;;
        *) packages+=("$package") ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$t/aar-res/$name"
        # aapt1 does not know these three forms; the rewrites keep their meaning.
        find "$t/aar-res/$name" -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g;
            s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
            s/"\@id\//"\@+id\//g;' {} +
        res_args+=(-S "$t/aar-res/$name")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A "$t/assets" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.peltetra.goproqrcontrol
EOF
