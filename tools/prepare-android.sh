#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources, from the project base dir, after
# maven-dependency-plugin:copy-dependencies has copied
#   every runtime-scope AAR to target/aar-files/main/ and every AAR (any scope) to target/aar-files/all/.
# It: explodes each AAR into target/aar/<groupId.artifactId>/,
#     puts the classes.jar (+ libs/*.jar) of main AARs into target/classes (seen by javac + surefire),
#     puts those of test-only AARs (androidx.test:monitor ...) into target/test-classes,
#     merges AAR assets, and runs aapt to make R.java (app + every library package) and target/resources.ap_.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${2:-src/main/AndroidManifest.xml}
APP_RES=${3:-src/main/res}
APP_ASSETS=${4:-src/main/assets}

B=$(pwd)
T=$B/target
X=$T/aar
GEN=$T/generated-sources/r
ASSETS=$T/merged-assets
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$X" "$GEN" "$ASSETS"
mkdir -p "$X" "$GEN" "$ASSETS" "$T/classes" "$T/test-classes"

unz() { # unz ZIP DESTDIR  (unzip if present, else the JDK's jar)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
add_classes() { # add_classes EXPLODED_AAR_DIR OUTDIR
  local d=$1 out=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    local tmp=$d/.cls; rm -rf "$tmp"; unz "$j" "$tmp"; rm -rf "$tmp/META-INF"
    cp -a "$tmp/." "$out/"; rm -rf "$tmp"
  done
}

RES_ARGS=(); PKGS=()
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
for f in "$T"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  unz "$f" "$d"
  if [ -f "$T/aar-files/main/$n.aar" ]; then
    add_classes "$d" "$T/classes"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
    [ -d "$d/assets" ] && cp -a "$d/assets/." "$ASSETS/"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  else
    add_classes "$d" "$T/test-classes"   # test-scope AAR (e.g. androidx.test:monitor)
  fi
done
[ -d "$APP_ASSETS" ] && cp -a "$APP_ASSETS/." "$ASSETS/"
PKGS+=(de.psdev.licensesdialog)   # the app's own licence package reads its raw files through its R
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"
