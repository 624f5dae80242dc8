#!/usr/bin/env bash
# Links the app's resources with the libraries' (unzipped by libs/) into R.java for every package and
# the resources apk that Robolectric loads.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"; t="$root/app/target"; l="$root/libs/target/aar"
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
S=(); P=()
for d in "$l"/*/; do
  [ -d "$d/res" ] || continue
  { grep -rl '<id name' "$d/res/values" 2>/dev/null || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
  S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "id.brisaza.exoplayer:${P[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_" 2>&1 | { grep -v "nothing matches overlay" || true; }
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$root/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
