#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin):
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes (and libs/*.jar)
#     into fresh target/classes (androidx.test ones into target/test-classes), its resources for aapt;
#  2. assembles the compile source set target/app-src: src/main/java less buildtools/stays-out.txt
#     (all of it when STAYS_OUT=none, as buildtools/survey.sh sets);
#  3. links src/main/res with the AARs' resources by Debian's aapt against Android 10's framework-res.apk
#     into target/resources.ap_ and writes the R classes of the app and of every AAR package;
#  4. writes Robolectric's test_config.properties so that it loads that manifest and resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=${1:-$ROOT/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install -y android-framework-res" >&2; exit 1; }

# The AARs' classes are unpacked once into target/aar-classes (androidx.test ones into
# target/aar-test-classes) and copied into fresh output folders on every build, so that no class of an
# earlier build (a file since left out, an AAR since dropped) lingers on the class path.
set_now=$(ls "$T/aars" | sort | md5sum)
if [ "$(cat "$T/aar-x/.set" 2>/dev/null)" != "$set_now" ] || [ ! -d "$T/aar-classes" ]; then
  rm -rf "$T/aar-classes" "$T/aar-test-classes" "$T/aar-x" "$T/aar-res"
fi
mkdir -p "$T/aar-classes" "$T/aar-test-classes" "$T/aar-x"
echo "$set_now" > "$T/aar-x/.set"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  [ -f "$x/.done" ] && continue
  rm -rf "$x"; mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  case "$name" in androidx.test*) out="$T/aar-test-classes" ;; *) out="$T/aar-classes" ;; esac
  for jar in "$x/classes.jar" "$x"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" || [ $? -le 1 ]; fi
  done
  touch "$x/.done"
done
rm -rf "$T/classes" "$T/test-classes"
cp -r "$T/aar-classes" "$T/classes"
cp -r "$T/aar-test-classes" "$T/test-classes"

python3 buildtools/android_res.py "$ROOT" "$T"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=ru.oblezo.skillcup
EOF
