#!/bin/sh
# Unpacks the androidx AARs that Maven copied to target/aar: their classes go into target/classes,
# and Debian's aapt makes the R classes (target/generated-sources/r) and target/resources.ap_ from their resources.
set -e
cd target
res="" packages=""
for aar in aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" classes
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -f "$dir/res/values/values.xml" ]; then sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
