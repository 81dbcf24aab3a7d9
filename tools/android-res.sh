#!/usr/bin/env bash
# Android resources + AAR classes for a plain-Maven (packaging jar) build. No Android SDK.
# Run by exec-maven-plugin in generate-sources (see pom.xml):
#   android-res.sh <project.basedir> <project.build.directory> <java.home>
# Inputs : target/aar/main/*.aar  compile/runtime AARs, copied by maven-dependency-plugin
#          target/aar/test/*.aar  test-only AARs (Robolectric's androidx.test:monitor, ...)
#          src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Outputs: AAR classes.jar (+ libs/*.jar) contents -> target/classes (test-only AARs -> target/test-classes)
#          target/generated-sources/r/**/R.java  app R + one R per library package (aapt --extra-packages)
#          target/app-resources.ap_              binary resources for Robolectric (test_config.properties)
# Needs: bash, aapt + android-framework-res (Debian), unzip or the JDK's jar tool.
set -euo pipefail
basedir=$1
build=$2
java_home=$3
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "$framework_res missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # <zip> <dest dir>   (unzip is fast; the JDK's jar tool is the fallback)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$java_home/bin/jar" xf "$1")
  fi
}

exploded=$build/aar/exploded
gen=$build/generated-sources/r
apk=$build/app-resources.ap_
mkdir -p "$exploded" "$gen" "$build/classes" "$build/test-classes"

res_args=()
packages=()
aar_list=""

use_aar() { # <aar> <dir that gets its classes>
  local aar=$1 classes_out=$2 name dir j pkg
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  aar_list+="$name "
  # A released AAR's file name (artifact-version) fixes its content: explode it only once.
  if [ ! -f "$dir/.done" ] || [ ! -f "$classes_out/.aar-$name" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes_out"; fi
    done
    rm -f "$classes_out/META-INF/MANIFEST.MF"
    if [ -d "$dir/res" ]; then
      # aapt 1 does not know aapt2's <id name="x"/> shorthand (lifecycle, savedstate): rewrite it.
      { grep -rlE '<id[[:space:]]+name=' "$dir/res" || true; } \
        | xargs -r sed -i -E 's#<id[[:space:]]+name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.done" "$classes_out/.aar-$name"
  fi
  # The old support library (com.android.support, android.arch) is there for Glide 3's classes only:
  # its resources clash with androidx's, and nothing reads them.
  case $name in com.android.support.*|android.arch.*) return ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # A library whose R.txt is non-empty has code that reads <its package>.R: generate that class too.
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
}

shopt -s nullglob
for aar in "$build"/aar/main/*.aar; do use_aar "$aar" "$build/classes"; done
for aar in "$build"/aar/test/*.aar; do use_aar "$aar" "$build/test-classes"; done

args=(package -f -m --auto-add-overlay
  -M "$basedir/src/main/AndroidManifest.xml"
  -S "$basedir/src/main/res" "${res_args[@]}"
  -I "$framework_res"
  -J "$gen"
  -F "$apk")
inputs=("$basedir/src/main/AndroidManifest.xml" "$basedir/src/main/res")
if [ -d "$basedir/src/main/assets" ]; then
  args+=(-A "$basedir/src/main/assets")
  inputs+=("$basedir/src/main/assets")
fi
# the app's helper library (com.obveren.myutils) takes its R from the same res/
packages+=(com.obveren.myutils)
if [ ${#packages[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi

# Skip aapt when nothing changed, so R.java keeps its time stamp and javac has nothing to redo.
if [ -f "$apk" ] && [ "$(cat "$build/aar/last-aars.txt" 2>/dev/null)" = "$aar_list" ] \
   && [ -n "$(find "$gen" -name R.java -print -quit)" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$apk" -print -quit)" ]; then
  exit 0
fi
rm -rf "$gen" "$apk"
mkdir -p "$gen"
printf '%q ' aapt "${args[@]}" > "$build/aapt-command.txt"
echo >> "$build/aapt-command.txt"
aapt "${args[@]}"
echo "$aar_list" > "$build/aar/last-aars.txt"
