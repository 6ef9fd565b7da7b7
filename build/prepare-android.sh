#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs Debian's aapt over the app's and the libraries' resources
# (R.java for every package + the resource APK Robolectric reads) and writes Robolectric's test config.
# Usage: prepare-android.sh <project dir> <build dir>
set -euo pipefail
base="$1"; out="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
resdirs=()
packages=()
unpack() { # $1 aar, $2 classes dir, $3 collect resources (1/0)
  local name dir
  name=$(basename "$1" .aar)
  dir="$out/aars/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  rm -rf "$2/META-INF"
  if [ "$3" = 1 ]; then
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
  return 0
}
for aar in "$out"/aar-main/*.aar; do unpack "$aar" "$out/classes" 1; done
for aar in "$out"/aar-all/*.aar; do
  [ -f "$out/aar-main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes" 0
done
extra=$(printf '%s\n' "${packages[@]}" com.taldeza.irecyclerview | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.taldeza.remember
PROPS
