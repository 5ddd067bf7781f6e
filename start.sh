#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) and runs the app in Robolectric against it: the splash
# loads, the main screen opens, and its contents are printed and its picture saved.
# Arguments: steps to take as well (sync, notify, weather, play), or offline: no stand-in runs.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p target
steps=()
for step in "$@"; do [ "$step" = offline ] && offline=1 || steps+=("$step"); done
if [ -n "${offline:-}" ]; then
  port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
else
  java stubs/server/StandInServer.java stubs/server/data 0 > target/stand-in.log 2>&1 &
  server=$!
  trap 'kill $server 2>/dev/null' EXIT
  until grep -q "listening on" target/stand-in.log; do sleep 0.2; done
  port=$(sed -n 's/listening on //p' target/stand-in.log)
fi
mvn -B -ntp -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false \
  -Dnwsty.server="http://127.0.0.1:$port" -Dnwsty.screenshot="$PWD/target/main-screen.png" \
  -Dnwsty.steps="$(IFS=,; echo "${steps[*]}")"
