#!/bin/bash
# Starts the app under Robolectric: ./start.sh [activity class] [image file]
# Runs the config server replacement on this machine first, unless one already answers on the port.
set -e
cd "$(dirname "$0")"
ACTIVITY=${1:-com.welsavex.palette.activity.HomeActivity}
IMAGE=${2:+$(realpath "$2")}
PORT=${PALETTE_PORT:-8765}
if ! (exec 3<>/dev/tcp/localhost/$PORT) 2>/dev/null; then
  java stubs/server/ConfigServer.java "$PORT" stubs/server/config.json &
  SERVER=$!
  trap 'kill $SERVER' EXIT
  sleep 2
fi
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$ACTIVITY" -Dstart.image="$IMAGE" -Dpalette.api.url="http://localhost:$PORT/api/" \
  | grep -v "WARN: Android SDK 3[67]"
