#!/usr/bin/env bash
# Copies src/main/java into app/target/src-main, less the files that the pom's <excluded> list leaves out.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"; t="$root/app/target/src-main"
rm -rf "$t"; mkdir -p "$t"; cp -r "$root/src/main/java/." "$t/"
for f in ${1:-}; do rm -f "$t/$f"; done
