#!/bin/sh
# Unpacks the AARs that Maven copied to $1/aars: their classes go to $1/classes, and Debian's aapt
# makes R (app and library packages) in $1/generated-sources/r and the resources apk Robolectric reads.
set -e
t=$1
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=""
pkgs=""
for a in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'
    done
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    if [ -d "$d/res" ]; then
        # aapt 10 rejects <id name="x"/> in values files.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $d/res"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    --extra-packages "${pkgs#:}" -J "$t/generated-sources/r" -F "$t/resources.ap_"
