#!/bin/sh
# Starts the app under Robolectric with its local stand-in server: the reading and more-apps JSON
# files of stubs/server served on 127.0.0.1:8765, and the remote-config values of
# stubs/remote_config.json that point at it. Extra arguments are passed to Maven, e.g.
#   sh run.sh -Dclicks=today_button
set -eu
cd "$(dirname "$0")"
mkdir -p target
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/server >target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dremote.config.file="$PWD/stubs/remote_config.json" "$@"
