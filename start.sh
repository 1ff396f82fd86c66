#!/bin/sh
# The start: builds, then runs the app under Robolectric with the stand-in game server,
# reading one command a line from standard input (see README).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  com.fenrelor.myworld.standin.Start
