#!/bin/sh
# Starts the app as its host does: the content server stand-in on localhost, then the launcher
# activity Mariette under Robolectric, which prints what the screen shows and writes
# target/screen-Mariette.png.
set -e
cd "$(dirname "$0")"
stubs/serve-content.sh > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
./test.sh -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
