#!/bin/sh
# Stand-in for the content server: python3's static file server over stubs/server/ (the list JSON,
# the Videos/, Wallpaper/ and GIF/ media and the promoted apps under apps/), on localhost at the
# port that the app's settings (src/main/res/values/settings.xml) name.
cd "$(dirname "$0")/.." || exit 1
port=$(sed -n 's|.*"content_server_url">http://localhost:\([0-9]*\)/<.*|\1|p' src/main/res/values/settings.xml)
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/server
