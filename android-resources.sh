#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for linking) and links the
# resources with aapt2 into R.java and a resource APK for Robolectric.
# Usage: android-resources.sh [build-dir]; the AARs are unpacked once per build dir.
set -euo pipefail
T=$(realpath -m "${1:-target}")
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
if [ ! -f $T/aar.done ] || [ -n "$(find $T/aar-files -newer $T/aar.done)" ]; then
  rm -rf $T/aar $T/res-flat && mkdir -p $T/aar $T/res-flat
  : > $T/aar.pkgs
  for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/$n
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null; done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o $T/res-flat/$n.zip
      echo "$n $pkg" >> $T/aar.pkgs
    fi
  done
  touch $T/aar.done
fi
pkgs=()
flats=()
while read -r n pkg; do flats+=(-R $T/res-flat/$n.zip); pkgs+=("$pkg"); done < $T/aar.pkgs
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay "${flats[@]}" -R $T/res-flat/app.zip \
  --java $T/generated-sources/r --extra-packages "$extra" -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
