#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK (aapt v1 from Debian).
# Run by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# $BUILDDIR/aar/main and $BUILDDIR/aar/test and listed the main ones in resolution order in
# $BUILDDIR/aar/main-order.txt.
#  1. unzips each AAR to $BUILDDIR/aar/exploded/<file>/ and its classes.jar (+ libs/*.jar) into
#     $BUILDDIR/classes (main AARs) or $BUILDDIR/test-classes (test AARs), so javac, kotlinc and surefire see them;
#  2. runs aapt once over src/main/res + every AAR's res/ -> R.java for the app package, the
#     extra app packages and every library package (minus EXCLUDE_R_PACKAGES), and a resources APK;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
: "${BASEDIR:?}" "${BUILDDIR:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_APP_PACKAGES=${EXTRA_APP_PACKAGES:-}
EXCLUDE_R_PACKAGES=${EXCLUDE_R_PACKAGES:-}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=$BASEDIR/src/main/assets
AAR=$BUILDDIR/aar
EXPLODED=$AAR/exploded
GEN=$BUILDDIR/generated-sources/r
APK=$BUILDDIR/android/resources.ap_
CFG=$BUILDDIR/generated-test-resources/robolectric/com/android/tools/test_config.properties

mkdir -p "$EXPLODED" "$BUILDDIR/classes" "$BUILDDIR/test-classes" "$(dirname "$APK")" "$(dirname "$CFG")"

# aapt v1 can't read two things newer AARs (built with aapt2) contain in res/values*/:
#  <id name="x"/>  -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> in a declare-styleable (re-stating a framework attr's format) -> drop the format
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
}

explode() { # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 dir=$EXPLODED/$(basename "$1" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    sanitize_res "$dir/res"
  fi
  local jars=("$dir"/classes.jar "$dir"/libs/*.jar) j
  for j in "${jars[@]}"; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2> >(grep -v 'caution: excluded filename not matched' >&2)
  done
  return 0
}

for f in "$AAR"/test/*.aar; do [ -f "$f" ] && explode "$f" "$BUILDDIR/test-classes"; done

# main AARs in Maven's resolution order (as listed by dependency:list): "group:artifact:aar:version:scope"
RES_ARGS=(-S "$APP_RES")
PKGS=()
while read -r coord; do
  IFS=: read -r g a t v s <<<"$coord"
  f=$AAR/main/$g.$a-$v.aar
  [ -f "$f" ] || { echo "missing $f" >&2; exit 1; }
  explode "$f" "$BUILDDIR/classes"
  d=$EXPLODED/$g.$a-$v
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case ":$EXCLUDE_R_PACKAGES:" in *":$pkg:"*) echo "aapt: no R for $pkg (excluded)";; *) PKGS+=("$pkg");; esac
done < <(grep -E '^\s+[^ ]+:[^ ]+:aar:' "$AAR/main-order.txt" | sed -E 's/^\s+//; s/ .*//')

EXTRA=$EXTRA_APP_PACKAGES
for p in "${PKGS[@]}"; do EXTRA=${EXTRA:+$EXTRA:}$p; done

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

echo "aapt: AARs exploded and classes unzipped in ${SECONDS}s"
rm -rf "$GEN" "$BUILDDIR/android/r-raw"; mkdir -p "$GEN" "$BUILDDIR/android/r-raw"
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
echo "aapt: ${#RES_ARGS[@]} res args; R packages: $APP_PKG:$EXTRA"
# aapt v1 writes the same full R.java (with huge javadoc) for every --extra-packages entry (~1.9 MB each here, 9 s for 40);
# so let it write only the app's R, strip the comments once, and copy it for each extra package.
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$BUILDDIR/android/r-raw" --output-text-symbols "$BUILDDIR/android" -F "$APK"
RAW=$BUILDDIR/android/r-raw/${APP_PKG//.//}/R.java
for p in $APP_PKG ${EXTRA//:/ }; do
  mkdir -p "$GEN/${p//.//}"
  perl -0pe 's{/\*\*.*?\*/\s*}{}gs; s{^package [^;]+;}{package '"$p"';}m' "$RAW" > "$GEN/${p//.//}/R.java"
done
echo "aapt: aapt done at ${SECONDS}s"

mkdir -p "$BUILDDIR/android/assets"
cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" || echo "$BUILDDIR/android/assets")
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: wrote $APK, $(find "$GEN" -name R.java | wc -l) R.java files, $CFG"
