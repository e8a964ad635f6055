#!/usr/bin/env bash
# Android part of the Maven build (run in generate-sources by exec-maven-plugin):
#  - puts each unpacked AAR's classes.jar (and libs/*.jar) on the class path by unzipping it
#    into target/classes (compile AARs) or target/test-classes (test-only AARs);
#  - compiles src/main/res with every AAR's res/ through aapt, writing R for the app package,
#    each AAR package with resources and each R package the sources use;
#  - writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
manifest=$base/src/main/AndroidManifest.xml
app_r_packages="com.belnezo.base com.belnezo.business com.belnezo.ec com.belnezo.ec.home com.belnezo.ec.login
  com.belnezo.ec.order com.belnezo.ec.landing com.belnezo.ecwebview com.belnezo.router com.belnezo.widget"

unaar() { # folder of .aar files: each unpacked into a folder of the same name
  for file in "$1"/*.aar; do
    [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
  done
}
unaar "$target/aars"
unaar "$target/test-aars"

unjar() { # aar dir, classes dir
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    # an empty classes.jar (its classes in libs/) makes unzip warn with status 1
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" 2>/dev/null || [ $? = 1 ]; }
  done
  return 0
}

res_args=(-S "$base/src/main/res")
packages=$app_r_packages
for aar in "$target"/aars/*/; do
  unjar "$aar" "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -s "$aar/R.txt" ]; then
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
  fi
done
for aar in "$target"/test-aars/*/; do
  [ -d "$target/aars/$(basename "$aar")" ] || unjar "$aar" "$target/test-classes"
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m -M "$manifest" "${res_args[@]}" --auto-add-overlay \
  --extra-packages "$(echo $packages | tr ' ' ':')" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_"

config=$target/generated-test-resources/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.belnezo.ec
PROPS
