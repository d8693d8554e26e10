#!/bin/sh
# Generates R for the app and every library AAR that has resources, and packs target/resources.ap_.
set -e
AAR_DIR="$1"; FRAMEWORK="$2"
mkdir -p target/generated-sources/r
RES=""; PKGS=""
for dir in "$AAR_DIR"/*/; do
  [ -d "$dir/res" ] || continue
  RES="$RES -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  PKGS="$PKGS:$pkg"
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I "$FRAMEWORK" --extra-packages "${PKGS#:}:com.torrerio.mapping" $ASSETS \
  -J target/generated-sources/r -F target/resources.ap_
