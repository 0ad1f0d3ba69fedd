#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied, puts their classes into
# target/classes, and runs Debian's aapt to make R.java and the resource apk.
set -eu
target=$1
aars=$target/aar
gen=${2:-$target/generated-sources/r}; apk=${3:-$target/resources.ap_}
mkdir -p "$aars/x" "$aars/classes" "$target/classes" "$gen"
res=(); pkgs=()
for f in $(ls "$aars"/files/*.aar | sort); do
  d=$aars/x/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d "$aars/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
  fi
  case $(basename "$d") in androidx.*) continue;; esac   # their res would clash with the support library's
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
[ "$gen" = "$target/generated-sources/r" ] && cp -r "$aars/classes/." "$target/classes/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$apk" --extra-packages "$extra" 2>&1); then
  echo "aapt failed:"; echo "$out"; exit 1
fi
# the project's own src/main/java/com/seltenor/sdny/doctor/Manifest.java is the one built
rm -f "$gen/com/seltenor/sdny/doctor/Manifest.java"
