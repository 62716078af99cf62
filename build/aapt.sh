#!/usr/bin/env bash
# Unpacks the AARs, puts their classes on the class path and makes R (and the .ap_ that
# Robolectric reads) with Debian's aapt from the app's and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)"
rm -rf "$T"/aar-x "$T"/generated-sources/r
mkdir -p "$T"/aar-x "$T"/classes "$T"/generated-sources/r "$T"/test-classes/com/android/tools
res_args=()
pkgs=(com.misaza.wf_flutter)
for aar in "$T"/aar/*.aar; do
  d="$T"/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T"/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T"/generated-sources/r \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T"/warframe.ap_
cat > "$T"/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/warframe.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=dys.com.warframe
P
