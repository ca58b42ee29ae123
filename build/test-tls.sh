#!/usr/bin/env bash
# For runs against the replacement server (stubs/server): a certificate for its host name, a trust store holding it,
# and a hosts file that points the name at this machine (a loopback address, 127.0.0.1 unless given). The test JVM gets them through system properties.
set -euo pipefail
dir=$1/tls; address=${2:-127.0.0.1}; host=api.localadmin.trackmeet.example
mkdir -p "$dir"
if [ ! -f "$dir/server.p12" ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$host" -ext "SAN=dns:$host" \
    -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.crt"
  keytool -importcert -noprompt -alias server -file "$dir/server.crt" -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
fi
echo "$address $host" > "$dir/hosts"
