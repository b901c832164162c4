#!/usr/bin/env bash
# Runs Maven with a private build folder (target-$1) in one of the machine-wide build slots that
# build-tools/fixpoint.py also uses, so that several people can build side by side.
#   build-tools/mvn-slot.sh NAME [maven args...]      e.g. build-tools/mvn-slot.sh me -q test -Dtest=LoginTest
set -u
name=$1; shift
cd "$(dirname "$0")/.."
mkdir -p /tmp/build-slots
while true; do
  for i in $(seq 0 $(( ${BUILD_SLOTS:-4} - 1 ))); do
    exec 9>/tmp/build-slots/slot-$i
    if flock -n 9; then
      # R ids are inlined into the compiled classes: start from clean class folders every time.
      rm -rf "target-$name/classes" "target-$name/test-classes" "target-$name/maven-status" "target-$name/android-inputs.sha"
      MAVEN_OPTS="-Xmx5g -Xss8m" mvn -Dbuild.dir="$PWD/target-$name" "$@"; rc=$?
      exec 9>&-
      exit $rc
    fi
    exec 9>&-
  done
  sleep 3
done
