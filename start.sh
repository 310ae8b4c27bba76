#!/usr/bin/env bash
# The app's start: runs the server stand-in on this machine (port 8088, with a user 13800000000 /
# 123456 to log in with), then the app under Robolectric from its launcher to the home screen; it
# prints the texts the screen shows and saves a screenshot to target/home.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > /dev/null
java -cp "target/classes:$(cat target/classpath.txt)" standin.server.FrontServer 8088 13800000000 123456 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -q surefire:test -Dtest=AppStart -DtrimStackTrace=false
