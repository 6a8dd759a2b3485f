#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: classes into target/classes, res for aapt;
# then aapt makes R (app and libraries) and the resource package that Robolectric reads.
set -eu
cd "$(dirname "$0")"
out=target/aar; mkdir -p target/classes target/generated-sources/r src/main/assets
sargs=(); pk=()
for a in $out/*.aar; do
  n=$(basename "$a" .aar); d=$out/$n; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.talvilia.sport
EOT
