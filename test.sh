#!/bin/sh
# Builds the app and runs its tests under Robolectric; installs aapt, Android's framework
# resources and unzip first when they are missing. The tests start the content server stand-in.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
    $sudo apt-get update && $sudo apt-get install -y aapt android-framework-res unzip
fi
mvn -B test "$@"
