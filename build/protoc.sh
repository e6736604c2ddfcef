#!/usr/bin/env bash
# Build step run by Maven before compiling: protoc (fetched for this machine by maven-dependency-plugin) makes the Java
# classes of src/main/proto/*.proto; only those that src/main/java doesn't already hold go to
# target/generated-sources/protobuf, so that each class is built once and the tree's copy wins.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/protobuf tmp=target/protoc/java
rm -rf "$out" "$tmp" && mkdir -p "$out" "$tmp"
chmod +x target/protoc/protoc.exe
target/protoc/protoc.exe -I src/main/proto --java_out="$tmp" src/main/proto/*.proto
(cd "$tmp" && find . -name '*.java') | while read -r f; do
  [ -e "src/main/java/$f" ] || { mkdir -p "$out/$(dirname "$f")" && cp "$tmp/$f" "$out/$f"; }
done
