#!/usr/bin/env bash
# Android build step run by Maven in generate-sources (see pom.xml):
#  - puts each unpacked AAR's classes.jar on the class path (target/classes; the test AARs' on target/test-classes),
#  - links the app's res and assets with every AAR's res through Debian's aapt into R sources and a resource package,
#  - tells Robolectric where that package and the manifest are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
main=$base/src/main
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
for file in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
  rm -rf "${file%.aar}" && mkdir "${file%.aar}" && (cd "${file%.aar}" && jar xf "$file")
done
for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
  [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
done
for jar in "$target"/test-aar/*/classes.jar; do
  [ -f "$jar" ] && (cd "$target/test-classes" && jar xf "$jar")
done

res=(-S "$main/res")
packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar} name=$(basename "${file%.aar}")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  [ -d "$aar/res" ] || continue
  rm -rf "$target/aar-res/$name"
  cp -r "$aar/res" "$target/aar-res/$name"
  # aapt v1 rejects the short form <id name="x"/> that some AARs use in their values
  find "$target/aar-res/$name" -path '*/values*' -name '*.xml' \
    -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
  res+=(-S "$target/aar-res/$name")
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")

aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.telbevel.crickethisabkitab
PROPS
