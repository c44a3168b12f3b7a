#!/bin/sh
# Android resource/AAR step for a plain-Maven build (no Android SDK). Run by exec-maven-plugin
# (phase generate-sources) from ${project.basedir}:  sh android-res.sh ${project.build.directory}
#   target/aar/main/*.aar  (copied by maven-dependency-plugin) -> target/aar/exploded/<name>/
#                          classes.jar + libs/*.jar unpacked into target/classes (so javac and surefire see them)
#   target/aar/test/*.aar  classes.jar + libs/*.jar unpacked into target/test-classes
#   aapt (aapt1): R.java for the app package + every AAR package with a non-empty R.txt
#                 -> target/generated-sources/r ; compiled resources + manifest -> target/resources.ap_
#   target/test-classes/com/android/tools/test_config.properties -> Robolectric binary-resources mode
# Needs: aapt + framework-res.apk (Debian: apt-get install aapt android-framework-res), a JDK (jar) or unzip.
set -eu
mkdir -p "${1:-target}"
T=$(cd "${1:-target}" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar/exploded
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

unpack() { # zip file, destination dir (both absolute)
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
explode() { # aar, directory that receives its classes; sets $d = exploded dir
  d=$X/$(basename "$1" .aar)
  mkdir -p "$d"
  unpack "$1" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

RES=""
PKGS=":com.dalmetec:com.landalor"
for a in "$T"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  explode "$a" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then   # the library's code may read <its package>.R
    p=$(manifest_package "$d/AndroidManifest.xml")
    case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p" ;; esac
  fi
done
for a in "$T"/aar/test/*.aar; do
  if [ -f "$a" ]; then explode "$a" "$T/test-classes"; fi
done

ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
# App res first: with several -S the leftmost wins; --auto-add-overlay lets the AAR dirs add new resources.
# shellcheck disable=SC2086
"$AAPT" package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I "$FRAMEWORK_RES" \
  -m -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(manifest_package src/main/AndroidManifest.xml)
PROPS
