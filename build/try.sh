#!/usr/bin/env bash
# Builds a copy of the working tree in /tmp/try-NAME, so that several people can build at once
# without sharing target/. Usage: build/try.sh NAME [maven goals...]   (default goal: test-compile)
# Resources only (aapt, no compiling): build/try.sh NAME compile -Dmaven.main.skip -Dkotlin.phase=none
set -euo pipefail
name=${1:?name}; shift || true
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/try-$name
mkdir -p "$dst"
find "$dst" -mindepth 1 -maxdepth 1 ! -name build -exec rm -rf {} +
find "$dst/build" -mindepth 1 -maxdepth 1 ! -name libs ! -name app -exec rm -rf {} + 2>/dev/null || true
(cd "$src" && tar --exclude=./build/libs/target --exclude=./build/app/target --exclude=./.git -cf - .) | (cd "$dst" && tar -xf -)
cd "$dst"
# a loopback address of this copy's own for the server stand-in, so that copies can run tests side by side
n=$(( $(printf %s "$name" | cksum | cut -d' ' -f1) % 250 + 2 ))
sed -i "s/^127\.0\.0\.\([0-9]*\)\b/127.0.$n.\1/" stubs/server/hosts
mvn -q -B -Dtest.heap=1536m "${@:-test-compile}"
