#!/usr/bin/env bash
# Called by app/pom.xml (exec-maven-plugin, phase generate-sources).
# Usage: aapt-res.sh <module-basedir> <unpacked-aar-dir> <build-dir> <app-package>
# Produces, with Debian's aapt (package aapt) against Debian's API-29 framework-res.apk (package android-framework-res):
#   <build>/generated-sources/aapt/**/R.java     R for the app package and for every AAR package that has an R.txt
#   <build>/resources.ap_                        the compiled resource apk (binary manifest + resources.arsc + res/)
#   <build>/R.txt                                text symbols
#   <build>/generated-test-resources/robolectric/com/android/tools/test_config.properties
#                                                tells Robolectric (binary resources mode) where manifest and apk are
set -euo pipefail
base=$1; aars=$2; build=$3; pkg=$4
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res (see install-prereqs.sh)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
gen=$build/generated-sources/aapt
cfg=$build/generated-test-resources/robolectric/com/android/tools
rm -rf "$gen"; mkdir -p "$gen" "$cfg"

# -S order = priority order (first wins): the app's res, then each AAR's res.
resargs=(-S "$base/src/main/res")
pkgs=()
shopt -s nullglob
for d in "$aars"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
assetargs=()
[ -d "$base/src/main/assets" ] && assetargs=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${resargs[@]}" "${assetargs[@]}" \
  -I "$FRAMEWORK" \
  --custom-package "$pkg" --extra-packages "$extra${extra:+:}com.talbenia.kankanzhuan:com.dorvanor.sdk" \
  -J "$gen" --output-text-symbols "$build" \
  -F "$build/resources.ap_"

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
echo "aapt-res: $(find "$gen" -name R.java | wc -l) R.java files, $build/resources.ap_ ($(stat -c %s "$build/resources.ap_") bytes)"
