#!/bin/bash
# Build step (generate-sources): unpacks the AARs Maven resolved, puts their classes on the
# class path (target/classes, test-only ones in target/test-classes), runs Debian's aapt over
# the app's and the libraries' resources (R classes + resource apk) and writes the config
# Robolectric reads to find them.  Args: framework-res.apk, app package.
set -euo pipefail
FW=$1; PKG=$2
T=target; A=$T/aars
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar -> dir
  local d=$A/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"; touch "$d/.done"; fi
  echo "$d"
}
into() { # dir, target classes dir
  [ -f "$1/classes.jar" ] && unzip -q -o "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}

RES=(); PKGS=()
IFS=: read -ra MAIN <<< "$(cat $T/aar-main.txt)"
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar"); into "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=("$d"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
IFS=: read -ra TEST <<< "$(cat $T/aar-test.txt)"
for aar in "${TEST[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat $T/aar-main.txt):" in *":$aar:"*) continue;; esac
  d=$(unpack "$aar"); into "$d" "$T/test-classes"
done

python3 build-tools/fixres.py "$T/res-ids" src/main/res "${RES[@]}"
SARGS=(-S src/main/res)
for d in "${RES[@]}"; do SARGS+=(-S "$d/res-fixed"); done
SARGS+=(-S "$T/res-ids")
EXTRA=$(IFS=:; echo "${PKGS[*]}:com.qq.e:com.androidx.provider")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${SARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$PKG
PROPS
