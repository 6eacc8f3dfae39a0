#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, makes their res readable by Debian's aapt (v1),
# then runs aapt: R classes into target/generated-sources/r, the resource apk that Robolectric loads.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/generated-sources/r"
stamp="$target/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -newer "$stamp" -name '*.aar')" ]; then
  rm -rf "$target/aar"; mkdir -p "$target/aar"
  for a in "$target"/aars/*.aar; do
    d="$target/aar/$(basename "$a" .aar)"
    mkdir -p "$d"
    (cd "$d" && unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 'libs/*' 2>/dev/null || true)
  done
  python3 "$base/build/fixres.py" "$target/aar"
  touch "$stamp"
fi
# library packages whose R classes aapt writes: every AAR with resources, plus the app's own R packages
pkgs=$(python3 "$base/build/fixres.py" --packages "$target/aar")
args=()
for d in "$target"/aar/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$pkgs:$(tr '\n' ':' < "$base/build/r-packages.txt" | sed 's/:$//')" \
  -F "$target/app-res.apk"
# Robolectric reads the manifest and the resource apk through this file on the test class path
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-res.apk
android_custom_package=com.calvarel.ylsh
PROPS
