#!/bin/sh
# Unpacks the AARs that Maven copied to $1/aar (classes into $1/classes, res kept per AAR),
# then has aapt make the R classes ($1/generated-sources/r) and the resource APK ($1/resources.ap_).
# Usage: aapt.sh <target dir> <framework-res.apk> <project R packages, colon-separated>
set -e
T=$1; FW=$2; PKGS=$3
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r"
RES=""
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    # Kotlin finds an AAR's top-level functions (e.g. core-ktx) only through its .kotlin_module
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  fi
  # support library 28 res stand again, renamed, in its androidx successors: take those alone
  case "$aar" in *-28.0.0.aar) ;; *) [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && RES="$RES -S $d/res";; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $RES $( [ -d src/main/assets ] && echo "-A src/main/assets" ) --extra-packages "$PKGS" -I "$FW" -F "$T/resources.ap_"
