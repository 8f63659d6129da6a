#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aarfiles, puts their classes on the
# class path and links all resources with aapt into R classes and target/resources.ap_.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for f in $T/aarfiles/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p $T/aar/$n
    unzip -q -o "$f" -d $T/aar/$n
    dest=$T/classes
    case "$n" in androidx.test*) dest=$T/test-aar-classes ;; esac
    if [ -f $T/aar/$n/classes.jar ]; then unzip -qq -o $T/aar/$n/classes.jar -d $dest -x 'META-INF/*' || true; fi
    case "$n" in androidx.test*) continue ;; esac
    if [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ]; then RES="$RES -S $T/aar/$n/res"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
    if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml $RES \
    $ASSETS -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${PKGS#:}" -F $T/resources.ap_
# The project keeps its own Manifest class.
rm -f $T/generated-sources/r/com/selbetor/luckymom/Manifest.java
