#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) against Debian's API-29 framework-res.apk:
#  - app res + the res/ of every unpacked AAR (copied, with API-30+ bits stripped)
#  - R.java for the app package and for every AAR's package (--extra-packages)
#  - a resources .ap_ (resources.arsc + compiled xml + AndroidManifest.xml) for Robolectric
set -euo pipefail
: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${AARS_DIR:?}" "${OUT_DIR:?}" "${GEN_DIR:?}" "${APP_MANIFEST:?}" "${APP_RES:?}"
: "${STRIP:=1}"

# Up-to-date check: skip all of this when nothing it reads changed. When something did change,
# wipe CLASSES_DIR too: app classes compiled earlier have old R ids inlined (javac/kotlinc inline
# static final ints) and maven-compiler-plugin's stale check would not notice.
stamp_file="$OUT_DIR/inputs.sha1"
mkdir -p "$OUT_DIR"
stamp=$( { ls -l --time-style=+%s "$AAR_FILES" 2>/dev/null; find "$APP_RES" "$APP_MANIFEST" $( [ -d "${APP_ASSETS:-}" ] && echo "$APP_ASSETS") -type f -printf '%p %s %T@\n' | sort;
           sha1sum "$0" "$(dirname "$0")/fix-res.pl"; echo "$STRIP"; } | sha1sum | cut -d' ' -f1)
if [ -f "$stamp_file" ] && [ "$(cat "$stamp_file")" = "$stamp" ] && [ -f "$OUT_DIR/resources.ap_" ] \
   && [ -n "${CLASSES_DIR:-}" ] && [ -d "$CLASSES_DIR/androidx" ]; then
  echo "android resources up to date"; exit 0
fi
rm -f "$stamp_file"
[ -n "${CLASSES_DIR:-}" ] && rm -rf "$CLASSES_DIR"

# unpack each AAR into $AARS_DIR/<name>/ and its classes.jar (+ libs/*.jar) into $CLASSES_DIR
if [ -n "${AAR_FILES:-}" ]; then
  rm -rf "$AARS_DIR"; mkdir -p "$AARS_DIR" "$CLASSES_DIR"
  for a in "$AAR_FILES"/*.aar; do
    n=$(basename "$a" .aar)
    mkdir -p "$AARS_DIR/$n"
    (cd "$AARS_DIR/$n" && jar xf "$a")
    for j in "$AARS_DIR/$n"/classes.jar "$AARS_DIR/$n"/libs/*.jar; do
      [ -f "$j" ] && (cd "$CLASSES_DIR" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
    done
  done
fi
rm -rf "$OUT_DIR/res" "$GEN_DIR"
mkdir -p "$OUT_DIR/res" "$OUT_DIR/assets" "$GEN_DIR"
rm -rf "$OUT_DIR/assets"/*
[ -d "${APP_ASSETS:-}" ] && cp -r "$APP_ASSETS"/. "$OUT_DIR/assets/"

res_args=(-S "$APP_RES")
pkgs=()
for d in "$AARS_DIR"/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage="([^"]+)"/s' "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT_DIR/res/$name"
    res_args+=(-S "$OUT_DIR/res/$name")
  fi
done

[ "$STRIP" = 1 ] && perl "$(dirname "$0")/fix-res.pl" "$OUT_DIR/res"

# unique, sorted packages, minus the app's own
app_pkg=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage="([^"]+)"/s' "$APP_MANIFEST")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$APP_MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$OUT_DIR/assets" \
  --extra-packages "$extra" \
  -J "$GEN_DIR" \
  -F "$OUT_DIR/resources.ap_"
set +x

# R.java: drop aapt's javadoc (2.6 MB per package otherwise) and, because androidx.core reads
# R.styleable.ColorStateListItem_android_lStar on SDK >= 31 and that attr was stripped, alias it to
# the index of the app-namespace twin ColorStateListItem_lStar (same meaning)
find "$GEN_DIR" -name R.java -print0 | xargs -0 perl -0pi -e '
  s{/\*.*?\*/}{}sg; s{\n\s*\n}{\n}g;
  s{^(\s*)(public static final int ColorStateListItem_lStar\s*=\s*)(\d+);}{$1$2$3;\n$1public static final int ColorStateListItem_android_lStar = $3;}m
    unless /ColorStateListItem_android_lStar/;'
# compile them right here (no dependencies): Kotlin and javac then see R as classes, not 50 big sources
if [ -n "${CLASSES_DIR:-}" ]; then
  mkdir -p "$CLASSES_DIR"
  find "$GEN_DIR" -name R.java > "$OUT_DIR/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 8 -d "$CLASSES_DIR" @"$OUT_DIR/r-sources.txt"
fi
echo "$stamp" > "$stamp_file"
echo "aapt: $(find "$GEN_DIR" -name R.java | wc -l) R.java files, $(stat -c %s "$OUT_DIR/resources.ap_") bytes in resources.ap_"
