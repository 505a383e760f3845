#!/usr/bin/env bash
# Build step run by Maven (maven-antrun-plugin) from the project root, after the AARs are copied
# into target/aar: unpacks each, puts each AAR's classes on the class paths, makes R and the resource apk with
# Debian's aapt 1, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
framework=$1
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-res"
res=(-S "$PWD/src/main/res")
packages=()
for file in "$t"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$t/aar/$name/
  [[ -d $aar ]] || unzip -qo "$file" -d "$aar"
  # androidx.test:monitor is a test library: its classes go on the test class path alone, by
  # surefire's additionalClasspathElements.
  dest=$t/classes; [[ $name == androidx.test.monitor ]] && dest=$t/test-libs
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  if [[ -d ${aar}res ]] && [[ -n $(ls -A "${aar}res") ]]; then
    # aapt 1 knows no <id name="x"/> element in values files: rewrite it in a copy.
    rm -rf "$t/aar-res/$name"; cp -r "${aar}res" "$t/aar-res/$name"
    find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$t/aar-res/$name")
  fi
  if [[ -s ${aar}R.txt ]]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)
    [[ $package != androidx.cardview ]] && packages+=("$package")
  fi
done
extra=$(IFS=:; echo "com.galnerex.casino${packages[*]:+:${packages[*]}}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galnerex.casino.dragontiger
android_merged_assets=$PWD/src/main/assets
PROPS
