#!/bin/sh
# Starts Vela CLP, building it first when the product is not assembled yet.
# Extra arguments go to the JVM, e.g. -Dcom.pelladex.db.url=jdbc:h2:/path/to/db
cd "$(dirname "$0")"
[ -f product/target/vela-clp/configuration/config.ini ] || mvn -B -q install -DskipTests || exit 1
cd product/target/vela-clp
exec java "$@" -jar plugins/org.eclipse.equinox.launcher-1.7.0.jar -consoleLog -data "$HOME/.vela-clp/workspace"
