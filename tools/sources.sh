#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources); env BASEDIR TARGET EXTRA_SOURCES.
# Links the compiled set into $TARGET/srcs: every file or folder that tools/sources/*.txt lists
# (paths from the project root, one a line; "-path" leaves a file or folder out; "#" comments),
# plus the lists named in EXTRA_SOURCES (colon-separated, for trying files before they are listed).
# A file keeps its path below its source root (src/main/java or stubs).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
cd "$BASEDIR"
lists=(tools/sources/*.txt)
IFS=: read -r -a extra <<< "${EXTRA_SOURCES:-}" || true
for l in "${extra[@]}"; do [ -n "$l" ] && lists+=("$l"); done
inc=() exc=()
while read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -z "$line" ] && continue
  if [ "${line:0:1}" = "-" ]; then exc+=("${line:1}"); else inc+=("$line"); fi
done < <(cat "${lists[@]}")
OUT=$TARGET/srcs
rm -rf "$OUT"; mkdir -p "$OUT"
{ for p in "${inc[@]}"; do
    [ -e "$p" ] || { echo "sources: no such file: $p" >&2; exit 1; }
    find "$p" -type f \( -name '*.java' -o -name '*.kt' \) -not -name '*.[0-9].*' -not -name '*.[0-9][0-9].*'
  done; } | sort -u | while read -r f; do
  for e in "${exc[@]}"; do case "$f" in "$e"|"$e"/*) continue 2;; esac; done
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$OUT/$(dirname "$rel")"
  [ -e "$OUT/$rel" ] && { echo "sources: $rel stands twice" >&2; exit 1; }
  ln -s "$BASEDIR/$f" "$OUT/$rel"
done
echo "sources: $(find "$OUT" -type l | wc -l) files linked"
