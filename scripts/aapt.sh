#!/bin/sh
# Runs in generate-sources (exec-maven-plugin). Args: <project.basedir> <project.build.directory>
# maven-dependency-plugin (build-classpath, includeTypes=aar) has written the ':'-separated list of
# every .aar to <build>/aar-list.txt. This script
#  1. unzips each aar and puts its classes.jar (and libs/*.jar) into <build>/classes,
#  2. runs aapt once over the app's res and every aar's res: R.java for the app and each library
#     package, plus the binary resource apk that Robolectric reads,
#  3. writes com/android/tools/test_config.properties into <build>/test-classes.
set -eu
BASE=$1
OUT=$2
AARS="$OUT/aars"
GEN="$OUT/generated-sources/r"
APK="$OUT/resources.ap_"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=net.evnozo.boibaitarot

rm -rf "$GEN" "$AARS"
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/tmp"

for f in $(tr ':' ' ' < "$OUT/aar-list.txt"); do
  n=$(basename "$f" .aar)
  mkdir -p "$AARS/$n"
  unzip -qo "$f" -d "$AARS/$n"
done
# aapt1 rejects <id name="x"/> in values files and a format on a framework attr in a declare-styleable
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
  -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' {} +

# aapt1 has no res/navigation type and rejects forward "@id/" references: stage a copy of the res
APP_RES="$OUT/res-app"
rm -rf "$APP_RES"
cp -r "$BASE/src/main/res" "$APP_RES"
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  mv "$APP_RES"/navigation/* "$APP_RES/xml/"
  rm -r "$APP_RES/navigation"
fi
find "$APP_RES" -name '*.xml' -exec sed -i 's#\([">]\)@navigation/#\1@xml/#g' {} +
find "$APP_RES" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

RES_ARGS="-S $APP_RES"
PKGS=""
for d in "$AARS"/*; do
  [ -d "$d" ] || continue
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$OUT/classes"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS="$RES_ARGS -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS:$pkg"
  fi
done

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  $RES_ARGS \
  -A "$BASE/src/main/assets" \
  -J "$GEN" \
  --extra-packages "${PKGS#:}" \
  -F "$APK"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
