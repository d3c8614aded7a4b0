#!/bin/sh
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR
# dependency (transitive ones included) to target/aar/<groupId>.<artifactId>-<version>.aar.
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into target/classes
#  2. runs aapt over the app's res + the AARs' res: R.java (constant ids) for the app, its two library
#     packages and every AAR package -> target/generated-sources/r; binary resources + assets ->
#     target/resources.ap_ (read by Robolectric, see src/test/resources/com/android/tools/test_config.properties)
set -eu
T=target GEN=target/generated-sources/r
trap 'rm -rf $T/aar' EXIT   # copy-dependencies refills it on every build: no stale AAR versions
rm -rf $GEN $T/aar-x && mkdir -p $GEN $T/aar-x $T/classes
RES="" PKGS="cn.melsavan.icfw.sharelib:icfw.melsavan.cn.baselib"
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  # AndroidX 1.0 resources have the same names as support 28.0.0's (aapt rejects the duplicate
  # enum attrs), so only the support copies are compiled; androidx.* still gets its R class.
  case $d in */androidx.*) ;; *) if [ -d $d/res ]; then RES="$RES -S $d/res"; fi ;; esac
  if [ -s $d/R.txt ]; then   # the library's code uses its own R class
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $GEN -F $T/resources.ap_
# aapt writes a Manifest.java (the app's <permission>s) into every R package; the app commits its own
find $GEN -name Manifest.java -delete
