#!/usr/bin/env bash
# Run by Maven in build/app (generate-sources): lays out what javac/kotlinc and Robolectric need.
# 1. target/build-src = src/main/java + stubs/java, less the files build/excludes names;
# 2. Debian's aapt links src/main/res with the AARs' res (unpacked by build/libs), writes the R classes into
#    target/build-src and the packaged resources (with src/main/assets) into target/resources.ap_;
# 3. Robolectric's test_config.properties points at that manifest and .ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
LIBS=$PWD/../libs/target
cd ../..
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

pkgs=()
res_dirs=()
for d in "$LIBS"/aar/*/; do
  d=${d%/}
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  # the old support library's resources clash with androidx's; only its classes are used
  case "$p" in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_dirs+=(-S "$d/res")
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

# sources
rm -rf "$T/build-src"
mkdir -p "$T/build-src"
cp -rp src/main/java/. "$T/build-src/"
[ -d stubs/java ] && cp -rp stubs/java/. "$T/build-src/"
shopt -s globstar nullglob
keep=()
while read -r pat; do
  pat=${pat%%#*}; pat=$(echo "$pat" | xargs)
  [ -z "$pat" ] && continue
  if [ "${pat:0:1}" = "!" ]; then keep+=("${pat:1}"); continue; fi
  for f in "$T"/build-src/$pat; do rm -rf "$f"; done
done < build/excludes
# "!glob" lines bring files back in from under a left-out folder
for pat in "${keep[@]}"; do
  for root in src/main/java stubs/java; do
    [ -d "$root" ] || continue
    (cd "$root" && for f in $pat; do [ -f "$f" ] && mkdir -p "$T/build-src/$(dirname "$f")" && cp -p "$f" "$T/build-src/$f"; done) || true
  done
done

# resources
extra=$(IFS=:; echo "com.zalrodor.provider:com.zalrodor.provider.core${pkgs:+:${pkgs[*]}}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -J "$T/build-src" -F "$T/resources.ap_" \
  --extra-packages "$extra" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }
# build/libs dropped android:lStar (API 31), unknown to aapt's framework-res; androidx.core still reads its
# index, so it gets the index of the library's own lStar attribute, which plays the same part
grep -rl 'ColorStateListItem_lStar' "$T/build-src" --include=R.java | xargs -r sed -i \
  's#^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=ir.soldeno.mankan
PROPS
