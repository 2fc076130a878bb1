#!/bin/bash
# Stand-in for the campaign server's certificate: a self-signed key pair for the server stand-in
# (stubs/java/.../CampaignServerStub) and a trust store holding its certificate, made once under target/.
set -e
keystore=$1 truststore=$2 pass=$3
[ -f "$truststore" ] && exit 0
hosts=$(awk '!/^#/ {printf "%sdns:%s", (n++?",":""), $2}' "$(dirname "$0")/hosts")
keytool -genkeypair -keystore "$keystore" -storepass "$pass" -keypass "$pass" -alias server -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=mspc.example -ext "SAN=$hosts,ip:127.0.0.1" -noprompt
keytool -exportcert -keystore "$keystore" -storepass "$pass" -alias server -file "$keystore.cer"
keytool -importcert -keystore "$truststore" -storepass "$pass" -alias server -file "$keystore.cer" -noprompt
