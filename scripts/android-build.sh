#!/usr/bin/env bash
# Called by Maven (antrun, phase generate-sources) right after maven-dependency-plugin:build-classpath wrote
# target/aar/main.txt (runtime AARs) and target/aar/test.txt (test-scope AARs, superset).
#  1. unzips every AAR to target/aar/{main,test}/<artifactId-version>/
#  2. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only)
#  3. compiles src/main/res + every AAR's res/ with aapt into target/android/resources.ap_,
#     generating R.java for the app package and for every library package (--extra-packages)
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
T="$(cd "$1" && pwd)"            # target dir
FRAMEWORK_RES="$2"               # framework-res.apk given to aapt -I
B="$(pwd)"                       # project basedir
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  bash "$B/scripts/install-debian-deps.sh"
fi

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android/assets"

unpack_aars() { # $1 = file listing AAR paths (':'-separated, from dependency:build-classpath), $2 = dest dir
  rm -rf "$2"; mkdir -p "$2"
  [ -s "$1" ] || return 0
  local a n
  for a in $(tr ':' ' ' < "$1"); do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d "$2/$n"
  done
}
# test.txt (includeScope=test) also lists the main AARs: keep only the test-only ones
tr ':' '\n' < "$T/aar/main.txt" | sort -u > "$T/aar/main.lst"
tr ':' '\n' < "$T/aar/test.txt" | sort -u | comm -23 - "$T/aar/main.lst" | paste -sd: - > "$T/aar/test-only.txt" || true
unpack_aars "$T/aar/main.txt" "$T/aar/main"
unpack_aars "$T/aar/test-only.txt" "$T/aar/test"

# aapt (v1) rejects a format= on a framework attr inside <declare-styleable> ("Attribute android:alpha has
# already been defined"); aapt2 ignores it. Strip it (needed by constraintlayout 2.x).
# Also aapt (v1) does not know the aapt2 shorthand <id name="x"/> ("Found tag id where item is expected",
# lifecycle >= 2.3, savedstate >= 1.1): rewrite it to <item type="id" name="x"/>.
find "$T/aar/main" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
# And aapt (v1) wants an id declared (@+id) before a plain @id/ reference to it (material >= 1.3 layouts
# reference ids defined later): turn @id/ into @+id/ in library layouts.
find "$T/aar/main" -path '*/res/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

extract_classes() { # $1 = dir of unpacked AARs, $2 = destination classes dir
  local d
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; fi
  done
  return 0
}
extract_classes "$T/aar/main" "$T/classes"
# Umeng's classes are Java 7 (major 51) class files without StackMapTable frames (fine on ART/dex, a VerifyError
# on the JVM). Marking them major 50 (Java 6) lets HotSpot fall back to its type-inferencing verifier.
if [ -n "${PATCH_V50_DIRS:-}" ]; then
  python3 - "$T/classes" $PATCH_V50_DIRS <<'PY'
import os, sys
root, n = sys.argv[1], 0
for d in sys.argv[2:]:
    for dp, _, fs in os.walk(os.path.join(root, d)):
        for f in fs:
            if not f.endswith('.class'): continue
            p = os.path.join(dp, f)
            with open(p, 'r+b') as fh:
                h = fh.read(8)
                if h[:4] == b'\xca\xfe\xba\xbe' and h[6:8] == b'\x00\x33':
                    fh.seek(6); fh.write(b'\x00\x32'); n += 1
print('android-build: %d class files marked version 50 under %s' % (n, ' '.join(sys.argv[2:])))
PY
fi
[ -d "$T/aar/test" ] && extract_classes "$T/aar/test" "$T/test-classes"

# resource dirs (app first = highest priority) and library packages
RES_ARGS=(-S "$B/src/main/res")
PKGS=()
# iterate in Maven's resolution order (dependents before their dependencies, like Gradle's overlay order)
for a in $(tr ':' ' ' < "$T/aar/main.txt"); do
  d="$T/aar/main/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # old com.android.support AARs (e.g. -28.0.0 for material-dialogs): their res clash with AndroidX's (same attr
    # names, other formats); skip their res but still generate their R class from the AndroidX-provided resources
    if [[ "$(basename "$d")" =~ ${SKIP_RES_REGEX:-^$} ]]; then echo "android-build: res of $(basename "$d") skipped"; else
    RES_ARGS+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
# the app's own module packages whose code imports an R of its own (they have no AAR here)
PKGS+=(org.calravio.ycvideoplayerlib com.dalvivan.module_updata)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_" \
  --extra-packages "$EXTRA"

# the first commit keeps its own com/dalvivan/sunshinefarm/Manifest.java: build that one copy only
rm -f "$T/generated-sources/r/com/dalvivan/sunshinefarm/Manifest.java"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=${ASSETS[1]:-$T/android/assets}
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-build: ${#PKGS[@]} library res packages, R generated for $APP_PKG:$EXTRA"
