#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric (with the stand-in server of stubs/server) and
# prints what each screen shows; screenshots go beside the report. Each argument is one user action:
#   tap:TEXT  tap:#view_id  type:#view_id=TEXT  type:TEXT  back  wait:MS
#   build-tools/run-app.sh 'tap:Agree' 'wait:3000'
# BUILD_NAME=x runs the build in a private folder target-x through build-tools/mvn-slot.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
actions=$(IFS=';'; echo "$*")
if [ -n "${BUILD_NAME:-}" ]; then
  out="$PWD/target-$BUILD_NAME/run-app"
  run=(build-tools/mvn-slot.sh "$BUILD_NAME")
else
  out="$PWD/target/run-app"
  run=(mvn)
fi
rm -rf "$out"
status=0
"${run[@]}" -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dactions="$actions" -Drunapp.out="$out" || status=$?
if [ -f "$out/report.txt" ]; then
  cat "$out/report.txt"
fi
exit $status
