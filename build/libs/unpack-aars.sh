#!/usr/bin/env bash
# Run by Maven in build/libs (process-resources): unpacks each AAR that maven-dependency-plugin copied to
# target/aar-files into target/aar/NAME (classes.jar, libs/, res/, AndroidManifest.xml) and its classes
# into target/classes, which is what this module hands on to build/app as its class folder.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/aar"
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$T/classes" || [ $? -eq 11 ]  # 11: no META-INF to leave out
  done
  if [ -d "$d/res" ]; then
    # aapt v1 refuses <id name="x"/> in values; the same resource as <item type="id">
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' || true
    # android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against
    grep -rl 'android:lStar' "$d/res" | xargs -r sed -i -e 's#<attr name="android:lStar"\s*/>##g' -e 's#android:lStar="[^"]*"##g' || true
  fi
done
# Kotlin finds the top-level functions of an AAR (viewModelScope, toUri...) through its *.kotlin_module
for j in "$T"/aar/*/classes.jar; do unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; done
