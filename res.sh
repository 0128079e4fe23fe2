#!/bin/bash
# unpacks the AARs, puts their classes into target/classes and compiles all resources with aapt
set -e
cd "$(dirname "$0")"
T=target; S=""; P=""
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -d $d/res ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welsavex.colorpalette
P
