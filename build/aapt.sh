#!/usr/bin/env bash
# Runs aapt (v1) over the app's res/ and the AARs' res/ copies: the app's R, the libraries' R classes,
# target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$1" && pwd); target=$2
aars="$root/build/libs/target/aars"
gen="$target/generated-sources/r"; cfg="$target/generated-test-resources/com/android/tools"
rm -rf "$gen" && mkdir -p "$gen" "$cfg"
res_args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case "$pkg" in androidx.navigation.common|androidx.cardview|"") ;; *) pkgs+=("$pkg") ;; esac
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 23 --target-sdk-version 34 \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=io.valsario.admin
CFG
