#!/usr/bin/env bash
# Prepares the Android side of the Maven build:
#  1. explodes the AARs that Maven copied, rewrites the aapt2-only XML forms for aapt v1,
#     and unzips their classes into the main / test class folders;
#  2. runs Debian's aapt over the app's res/ and assets/ and every AAR's res/, giving one R.java
#     for each app and library R package, and the resource package (.ap_) Robolectric loads;
#  3. compiles the R classes into the main class folder (skipped when res/ did not change).
set -euo pipefail
AAR_DIR=$1; MAIN_CLASSES=$2; TEST_CLASSES=$3; MANIFEST=$4; RES=$5; ASSETS=$6
EXTRA=$7; R_OUT=$8; AP_OUT=$9
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res aapt" >&2; exit 1; }
EXPLODED=$AAR_DIR/exploded
mkdir -p "$MAIN_CLASSES" "$TEST_CLASSES" "$EXPLODED"

explode() { # scope classes-dir
  local scope=$1 out=$2 aar name dir
  [ -d "$AAR_DIR/$scope" ] || return 0
  for aar in "$AAR_DIR/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$EXPLODED/$scope/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr )format="[^"]*" (name="android:[^"]+")#\1\2#g' \
          -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ ! -f "$dir/.unzipped-$(basename "$out")" ] || [ ! -f "$out/.aar-classes-$name" ]; then
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
      if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done; fi
      touch "$dir/.unzipped-$(basename "$out")" "$out/.aar-classes-$name"
    fi
  done
}
explode main "$MAIN_CLASSES"
explode test "$TEST_CLASSES"

# Jetify: AARs built against the old support library get their class names rewritten to AndroidX.
JETIFY_CP=$(ls "$AAR_DIR"/tools/asm*.jar 2>/dev/null | paste -sd: -)
OLD=$(grep -rlaE --include=*.class 'android/support/(annotation|design|v4/app/(Activity|Fragment)|v4/content/ContextCompat|v4/util/SparseArrayCompat|v4/view/(Nested|Scrolling|ViewCompat|PagerAdapter|ViewPager)|v4/widget/NestedScrollView|v7/widget/RecyclerView)' "$MAIN_CLASSES" 2>/dev/null || true)
if [ -n "$OLD" ]; then
  [ -n "$JETIFY_CP" ] || { echo "android-prepare: asm jars missing in $AAR_DIR/tools" >&2; exit 1; }
  echo "$OLD" | xargs java -cp "$JETIFY_CP" "$(dirname "$0")/Jetify.java"
  echo "android-prepare: jetified $(echo "$OLD" | wc -l) classes"
fi

SARGS=(-S "$RES")
PKGS=$EXTRA
for dir in $(ls -d "$EXPLODED"/main/*/ | sort); do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then SARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)

# Skip aapt and the R compile when nothing they read has changed.
STAMP=$(dirname "$AP_OUT")/android-inputs.sha
NEW=$( { echo "$PKGS"; find "$RES" "$ASSETS" "$MANIFEST" -type f -printf '%P %s %T@\n' 2>/dev/null | sort; ls "$EXPLODED"/main; } | sha1sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$NEW" ] && [ -f "$AP_OUT" ] && [ -f "$MAIN_CLASSES/.r-classes" ]; then
  echo "android-prepare: resources unchanged"; exit 0
fi
rm -rf "$R_OUT"; mkdir -p "$R_OUT"
AARGS=()
[ -d "$ASSETS" ] && AARGS=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -I "$FRAMEWORK" \
  "${SARGS[@]}" "${AARGS[@]}" -J "$R_OUT" --output-text-symbols "$(dirname "$AP_OUT")" \
  --extra-packages "$PKGS" -F "$AP_OUT"
# R classes are compiled here, once, so that kotlinc and javac read them as classes, not 100 MB of source.
find "$R_OUT" -name R.java > "$R_OUT/sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -implicit:none -d "$MAIN_CLASSES" @"$R_OUT/sources.txt"
touch "$MAIN_CLASSES/.r-classes"
echo "$NEW" > "$STAMP"
echo "android-prepare: R for $(wc -l < "$R_OUT/sources.txt") packages"
