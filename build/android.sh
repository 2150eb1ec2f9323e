#!/bin/bash
# Unpacks the AARs that Maven copied to TARGET/aar onto the class paths and makes R with aapt.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$T/aar-x" "$T/generated-sources/r"; mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=(); PKGS=()
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar-x/$n"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out="$T/classes"; case "$n" in androidx.test.*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [[ "$n" != androidx.test.* ]] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  $([ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# src/main/java holds the app's Manifest class already.
rm -f "$T/generated-sources/r/com/dalrira/zhj/Manifest.java"
