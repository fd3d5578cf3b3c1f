#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies
# has copied every AAR and apklib (direct and transitive) into target/aar-files/.
# 1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes so that
#    javac/kotlinc and surefire see them (target/classes is on both class paths);
#    unzips each apklib's sources into target/generated-sources/apklib;
# 2. runs Debian's aapt once: R.java for the app and every library package, plus
#    target/resources.ap_ (binary resources that Robolectric loads);
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR="$1"
T="$BASEDIR/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-sources/apklib" "$T/test-classes/com/android/tools"
for a in "$T"/aar-files/*.aar "$T"/aar-files/*.apklib; do
  [ -f "$a" ] || continue
  d="$T/aar/$(basename "$a")"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  if [ -d "$d/src" ]; then cp -r "$d/src/." "$T/generated-sources/apklib/"; fi
done
# ViewPagerIndicator 2.4.1 has a private hasDividerBeforeChildAt(int), which newer platforms' LinearLayout
# declares protected: widen it so that it compiles against them.
ics="$T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
[ -f "$ics" ] && sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$ics"

RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d" ] || continue
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  # an apklib's libs/ holds an old support-v4 jar that would shadow support 28
  case "$d" in *.apklib/) ;; *) for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")
ARGS=(package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${RES_ARGS[@]}"
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_")
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "$EXTRA")
[ -d "$BASEDIR/src/main/assets" ] && ARGS+=(-A "$BASEDIR/src/main/assets")
aapt "${ARGS[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanretia.valnoto.mobile
PROPS
