#!/usr/bin/env bash
# Copies src/main/java to $BUILDDIR/java-src, less the files named in left-out.txt (first field of each line),
# which both compilers then read.
set -euo pipefail
: "${BASEDIR:?}" "${BUILDDIR:?}"
OUT=$BUILDDIR/java-src
rm -rf "$OUT"; mkdir -p "$OUT"
# the classes of an earlier build would stand in for files that are now left out
rm -rf "$BUILDDIR/classes/app" "$BUILDDIR/classes/zalsator" "$BUILDDIR/classes/com/evdenor" "$BUILDDIR/classes/com/zalsator"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
[ -f "$BASEDIR/left-out.txt" ] || exit 0
awk '!/^[[:space:]]*(#|$)/ {print $1}' "$BASEDIR/left-out.txt" | while read -r f; do rm -f "$OUT/$f"; done
