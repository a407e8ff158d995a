#!/usr/bin/env bash
# Lists javac's errors for the WHOLE tree (every Java file of src/main/java and stubs/java, build/excludes
# ignored; Kotlin files not compiled), built in a copy at /tmp/check-NAME. Errors go to /tmp/check-NAME.errors,
# one "path:line: error: ..." block each, paths relative to the source root.
# Class files go to /tmp/check-NAME/target/check-out; the class path used is in build/app/target/cp.txt there.
# Usage: build/check.sh NAME
set -euo pipefail
name=${1:?name}
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/check-$name
mkdir -p "$dst"
find "$dst" -mindepth 1 -maxdepth 1 ! -name build ! -name target -exec rm -rf {} +
(cd "$src" && tar --exclude=./build/libs/target --exclude=./build/app/target --exclude=./target --exclude=./.git -cf - .) | (cd "$dst" && tar -xf -)
cd "$dst"
grep '^!' "$src/build/excludes" > build/excludes || true   # leave nothing out
mkdir -p target
A=build/app/target
mvn -q -B compile -Dmaven.main.skip -Dkotlin.phase=none dependency:build-classpath -Dmdep.outputFile=target/cp.txt > target/check-mvn.log 2>&1 \
  || { tail -30 target/check-mvn.log; exit 1; }
find $A/build-src -name '*.java' > target/sources.txt
rm -rf target/check-out && mkdir -p target/check-out
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d target/check-out \
  -cp "build/libs/target/classes:$(cat build/app/target/cp.txt)" @target/sources.txt > target/javac.log 2>&1 || true
sed -e "s#^$dst/$A/build-src/##" -e "s#^$A/build-src/##" target/javac.log > "/tmp/check-$name.errors"
echo "$(grep -c ': error:' "/tmp/check-$name.errors" || true) errors in /tmp/check-$name.errors"
