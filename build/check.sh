#!/usr/bin/env bash
# Developer check without Maven: compiles the given .java files against the whole
# source tree (nothing else is generated) and prints the errors of those files only.
# Needs one `mvn -q compile` run before (target/aar, the class path in target/cp.txt).
# Use: bash build/check.sh src/main/java/com/.../Foo.java [more files or folders]
set -u
cd "$(dirname "$0")/.."
out=$(mktemp -d)
bash build/aapt.sh target "$out/r" "$out/res.ap_" || exit 1
files=$(find "$@" -name '*.java')
javac -encoding UTF-8 -nowarn -Xlint:none -Xmaxerrs 100000 -implicit:none -proc:none -d "$out/cls" \
  -cp "$(cat target/cp.txt):target/aar/classes" \
  -sourcepath "src/main/java:stubs/java:stubs/server/java:$out/r" $files 2>&1
rm -rf "$out"
