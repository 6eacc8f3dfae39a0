#!/usr/bin/env bash
# Builds the JNI library that MyApp loads (System.loadLibrary("hello-libs")) for the host JVM:
# src/main/jni/hello-libs.c -> <targetdir>/native/libhello-libs.so. Usage: bash build/native.sh <targetdir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
src="$base/src/main/jni/hello-libs.c"
out="$target/native/libhello-libs.so"
if [ -f "$out" ] && [ "$out" -nt "$src" ]; then exit 0; fi
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p "$target/native"
gcc -std=c99 -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$out" "$src" -lpthread
