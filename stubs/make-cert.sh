#!/bin/sh
# Stand-in for the app's backend (which can't be had here): makes, once, the TLS files the
# stand-in server (java/com/normetec/stub/StandInServer.java) and its clients use. Kept in stubs/.
#   standin.p12    PKCS12 keystore (alias "standin", password "standin"): self-signed RSA key and
#                  certificate for portal.example and tvservice.example (SAN DNS) and 127.0.0.1 (SAN IP);
#                  the server's HTTPS on 127.0.0.1:443 uses it
#   truststore.p12 PKCS12 truststore (password "standin") holding only that certificate; the JVM that
#                  runs the app trusts it through
#                  -Djavax.net.ssl.trustStore=stubs/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin
#   standin.pem    the same certificate in PEM, for curl --cacert
# Needs only the JDK's keytool.
set -eu
cd "$(dirname "$0")"
rm -f standin.p12 truststore.p12 standin.pem
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=tvservice.example, OU=Stand-in backend, O=Stand-in" \
  -ext "SAN=dns:portal.example,dns:tvservice.example,ip:127.0.0.1" \
  -keystore standin.p12 -storetype PKCS12 -storepass standin -keypass standin
keytool -exportcert -rfc -alias standin -keystore standin.p12 -storepass standin -file standin.pem
keytool -importcert -noprompt -alias standin -file standin.pem \
  -keystore truststore.p12 -storetype PKCS12 -storepass standin
