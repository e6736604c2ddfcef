#!/usr/bin/env bash
# Build step for the Android side, run by Maven (exec-maven-plugin) before compiling:
# 1. unpacks each AAR that maven-dependency-plugin copied into target/aar and puts its classes.jar (and libs/*.jar)
#    on the class path: target/classes for the app's libraries, target/test-classes for the test-only ones;
# 2. where src/main/AndroidManifest.xml exists, runs Debian's aapt over the app's res/ and the libraries' res/: it writes
#    R.java for the app and for each library package (--extra-packages) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aar=$target/aar
unpack() { # unpack <aar folder> <classes folder>
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    local d=${f%.aar}
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ] # 11: nothing left to unpack
    done
    rm -f "$2"/module-info.class
    touch "$d/.done"
  done
}
unpack "$aar" "$target/classes"
unpack "$aar/test" "$target/test-classes"

[ -f src/main/AndroidManifest.xml ] || exit 0
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
res=() packages=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=vet.inpulse.inmonitor
PROPS
