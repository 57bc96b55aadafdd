#!/usr/bin/env bash
# Builds the program and starts it in RunMode LOCAL with its stand-ins from stubs/: the backend on this
# machine, the native Discord library, and Chromium for the browser windows scripts ask for.
# Without a display it runs under xvfb-run. Settings: BACKEND_PORT (18080), BACKEND_SCRIPTS (the script jars
# the backend's store serves, the example package by default), BACKEND_STATE (the file where the backend keeps
# its accounts and sessions, ~/.config/ellarix/backend-state), ELLARIX_DB_PASSPHRASE (else one made for this
# machine in ~/.config/ellarix/passphrase).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
mvn -B -q -f app/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/app/target/classpath.txt" >/dev/null
mkdir -p app/target/stubs
gcc -shared -fPIC -o app/target/stubs/libdiscord-rpc.so stubs/discord-rpc/discord-rpc.c
port=${BACKEND_PORT:-18080}
export BACKEND_STATE=${BACKEND_STATE:-$HOME/.config/ellarix/backend-state}
java stubs/backend/StandInBackend.java "$port" 1.1.1 ${BACKEND_SCRIPTS:-app/target/app-1.0.0-example-script.jar} &
backend=$!
trap 'kill $backend' EXIT
passfile=~/.config/ellarix/passphrase
if [ -z "${ELLARIX_DB_PASSPHRASE:-}" ]; then
    [ -f "$passfile" ] || { mkdir -p "$(dirname "$passfile")"; head -c 32 /dev/urandom | base64 > "$passfile"; }
    export ELLARIX_DB_PASSPHRASE=$(cat "$passfile")
fi
export DISCORD_RPC_STUB_LOG=${DISCORD_RPC_STUB_LOG:-app/target/stubs/discord-rpc.log}
run=(java -cp "app/target/classes:$(cat app/target/classpath.txt)" -Dellarix.runMode=LOCAL -Dellarix.port="$port"
    -Djna.library.path=app/target/stubs -Dbrowser.chromium="$(command -v chromium || echo /usr/bin/chromium)"
    com.ellarix.client.presentation.MainKt)
if [ -z "${DISPLAY:-}" ]; then xvfb-run -a "${run[@]}"; else "${run[@]}"; fi
