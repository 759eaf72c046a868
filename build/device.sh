#!/usr/bin/env bash
# The README's start command: builds the app and runs the device runner (stubs/host), which boots the
# app under Robolectric and reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.baidu.aipurchase.buyer.host.DeviceRunner
