#!/usr/bin/env bash
# The start: builds, then boots the app under Robolectric (RunApp.main) with the stand-in server
# in-process; screens' texts are printed and their PNGs written under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
  --add-opens=java.base/java.lang.ref=ALL-UNNAMED --add-opens=java.base/java.io=ALL-UNNAMED \
  -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=stubs/standin.p12 -Djavax.net.ssl.trustStorePassword=standin -Djavax.net.ssl.trustStoreType=PKCS12 \
  "$@" -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.dalvivan.sunshinefarm.RunApp
