#!/bin/sh
# Unpacks each AAR copied into $1 and puts its classes.jar (and libs/*.jar) into $2.
set -e
AAR_DIR="$1"; OUT="$2"
mkdir -p "$OUT"
for aar in "$AAR_DIR"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$AAR_DIR/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$OUT" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null; true)
  done
done
exit 0
