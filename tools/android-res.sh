#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as:
#   bash tools/android-res.sh <project.basedir> <project.build.directory>
# Input: target/aar-files/*.aar, copied there by maven-dependency-plugin
# (copy-dependencies, includeTypes=aar, phase initialize).
# 1. unzips every AAR into target/aar/<name>/
# 2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so
#    javac and surefire see the library classes
# 3. runs aapt once: R.java for com.syritix plus an R class for every library
#    package with a non-empty R.txt (--extra-packages), and the binary resource
#    apk target/android/resources.ap_ that Robolectric loads
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAR_FILES=$TARGET/aar-files
AAR_DIR=$TARGET/aar
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
ASSETS=$([ -d "$BASEDIR/src/main/assets" ] && echo "$BASEDIR/src/main/assets" || true)

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$AAR_DIR" "$CLASSES" "$GEN" "$OUT" "$TARGET/tmp"  # tmp: java.io.tmpdir of the tests

# 1 + 2: unpack (only when the .aar is newer than its unpacked copy)
for aar in "$AAR_FILES"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    touch "$dir/.unpacked"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$CLASSES" && jar xf "$jar")
  done
done
rm -rf "$CLASSES/META-INF/MANIFEST.MF"

# 3: resources. aapt takes the first -S that defines a resource, so the app
# comes first, then libraries ordered by R.txt size (a library's R.txt also
# lists its dependencies' resources, so dependents come before dependencies).
res_args=(-S "$BASEDIR/src/main/res")
packages=()
while read -r _ name; do
  dir=$AAR_DIR/$name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$pkg")
done < <(for d in "$AAR_DIR"/*/; do
           n=$(basename "$d")
           # only libraries whose code can read an R class (non-empty R.txt)
           if [ -s "$d/R.txt" ]; then echo "$(wc -l < "$d/R.txt") $n"; fi
         done | sort -k1,1nr -k2)

extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  ${ASSETS:+-A "$ASSETS"} \
  "${res_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
