#!/usr/bin/env bash
# android-prep.sh <basedir> <build dir>: run by exec-maven-plugin in generate-sources.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

BASE=$1
OUT=$2
APP_PACKAGE=com.garrilix.walk
EXTRA_PACKAGES="com.common.withdraw com.garrilix.answer com.teldevia.zszlb"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

AND=$OUT/android                 # aars-*.txt (maven-dependency-plugin) live here
EXPLODED=$AND/aars
GEN=$OUT/generated-sources/r
APK=$AND/resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-prep: $tool missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$EXPLODED" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# build-classpath writes one line, ':'-separated, in dependency order (nearest first)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_list "$AND/aars-main.txt")
mapfile -t ALL_AARS  < <(read_list "$AND/aars-all.txt")

is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

RES_ARGS=()
PACKAGES=()
for aar in "${ALL_AARS[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # AAR values are written for aapt2; rewrite what aapt v1 rejects:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format=".." name="android:y"/> -> <attr name="android:y"/> (framework attrs
    #   re-declared with a format inside declare-styleable: "already been defined")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id( |>)#<item type="id"\1#g' -e 's#</id>#</item>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.done"
  fi
  if is_main "$aar"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  is_main "$aar" || continue
  # the AAR's res/ is merged in; its package gets an R class when its R.txt lists
  # anything (classes.jar holds no R: the app build generates it)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
done

# keep META-INF/*.kotlin_module (kotlinc needs them to find top-level functions)
for dest in "$OUT/classes" "$OUT/test-classes"; do
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA \
         "$dest/module-info.class" "$dest/META-INF/versions"
done

for p in $EXTRA_PACKAGES; do PACKAGES+=("$p"); done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
# -S order = priority: the app's res first, then AARs nearest-first; --auto-add-overlay
# lets the later dirs add resources instead of only overriding them.
# the app's assets (src/main/assets) go into the resources apk, where Robolectric reads them
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK"

echo "android-prep: ${#ALL_AARS[@]} AARs, R for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' ' ' | wc -w) packages, $APK"

# Robolectric (binary resources mode) finds this file on the test class path
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
