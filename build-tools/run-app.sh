#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric (with the stand-in server of stubs/server) and
# prints what each screen shows; screenshots go beside the report. Each argument is one user action:
#   tap:TEXT  tap:#view_id  tap:#view_id@X,Y  type:#view_id=TEXT  type:TEXT  back (the back key)  wait:MS
#   scroll  scroll:TEXT|#view_id (drag up)  pull  pull:TEXT|#view_id (drag down)  swipe:left|right|up|down  key:search (go, send, next, done)  longpress:TEXT|#view_id  hold:TEXT|#view_id=MS  link:URI
#   build-tools/run-app.sh 'tap:Agree' 'wait:3000'
# BUILD_NAME=x runs the build in a private folder target-x through build-tools/mvn-slot.sh, in a
# network namespace of its own (where unshare can make one), so that runs side by side each have their
# stand-in server on 127.0.0.1:18080; Maven runs offline there.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ -n "${BUILD_NAME:-}" ] && [ -z "${RUNAPP_NETNS:-}" ] && unshare -n true 2>/dev/null; then
  exec env RUNAPP_NETNS=1 unshare -n bash -c 'ip link set lo up && exec "$0" "$@"' "$0" "$@"
fi
actions=$(IFS=';'; echo "$*")
if [ -n "${BUILD_NAME:-}" ]; then
  out="$PWD/target-$BUILD_NAME/run-app"
  run=(build-tools/mvn-slot.sh "$BUILD_NAME")
  [ -n "${RUNAPP_NETNS:-}" ] && run+=(-o)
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
