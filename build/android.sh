#!/usr/bin/env bash
# Build step for the Android side, run by Maven (exec-maven-plugin) before compiling:
# 1. unpacks each AAR that maven-dependency-plugin copied into target/aar and puts its classes.jar (and libs/*.jar)
#    on the class path: target/classes for the app's libraries, target/test-classes for the test-only ones;
# 2. where src/main/AndroidManifest.xml exists, runs Debian's aapt over the app's res/ and assets/ and the libraries'
#    res/: it writes R.java for the app and its own library packages (--extra-packages), the resource package that
#    Robolectric loads and R.txt, from which build/r.pl writes the R class of each AAR package.
# Argument: the android-all jar, whose android.R gives the ids of the few framework resources that Debian's
# framework-res.apk (API 29) lacks.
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
      unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$2" || [ $? = 11 ] # Kotlin finds top-level functions through these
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
ap=$target/resources.ap_
own=vet.inpulse.android:vet.inpulse.android.auth:vet.inpulse.android.devicepicker:vet.inpulse.android.multislider
own+=:vet.inpulse.android.sharedapps:vet.inpulse.core.android:com.google.android.material.composethemeadapter
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$ap
android_custom_package=vet.inpulse.inmonitor
PROPS
if [ -f "$ap" ] && [ -d "$gen" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets build "$aar" -newer "$ap" -print -quit)" ]; then
  exit 0
fi
dirs=(src/main/res) rtxt=()
for d in "$aar"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -s "$d/R.txt" ] && rtxt+=("$pkg=$d/R.txt")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  [ -f "$d/.aapt" ] || { perl build/aapt-res.pl "$d/res" && touch "$d/.aapt"; }
  dirs+=("$d/res")
done
res=(); for d in "${dirs[@]}"; do res+=(-S "$d"); done

# The framework resources that these name and API 29 lacks (android:lStar, @android:color/system_*) go into a small
# package "android" that is linked beside framework-res.apk, with their public ids from android.R.
extra=$target/framework-extra
rm -rf "$extra" && mkdir -p "$extra/res/values"
echo '<manifest package="android"/>' > "$extra/AndroidManifest.xml"
aapt dump resources "$framework" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' \
  | sort -u > "$extra/have"
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?\w+|android:\w+=|name="android:\w+"' "${dirs[@]}" \
  | sed -E 's/^@android://; s/^\?android:(attr\/)?/attr\//; s/^android:(\w+)=$/attr\/\1/; s/^name="android:(\w+)"$/attr\/\1/' \
  | sort -u | comm -23 - "$extra/have" > "$extra/missing"
{
  echo '<resources>'
  for t in $(cut -d/ -f1 "$extra/missing" | sort -u); do
    javap -constants -cp "$1" "android.R\$$t" | sed -n "s/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/$t \1 \2/p" \
      | awk 'NR == FNR { need[$0] = 1; next } ($1 "/" $2) in need {
          if ($1 == "attr") printf "<attr name=\"%s\"/>\n", $2
          else if ($1 == "color") printf "<color name=\"%s\">#0000</color>\n", $2
          else printf "<item type=\"%s\" name=\"%s\">@null</item>\n", $1, $2
          printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, $3 }' "$extra/missing" -
  done
  echo '</resources>'
} > "$extra/res/values/values.xml"
aapt package -f -x -M "$extra/AndroidManifest.xml" -S "$extra/res" -F "$extra.ap_"

rm -rf "$gen" "$ap" && mkdir -p "$gen"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I "$framework" -I "$extra.ap_" -J "$gen" --extra-packages "$own" --output-text-symbols "$target" -F "$ap.new" > "$target/aapt.log" 2>&1; then
  cat "$target/aapt.log" >&2; exit 1
fi
perl build/r.pl "$gen" "$target/R.txt" "${rtxt[@]}"
mv "$ap.new" "$ap"
