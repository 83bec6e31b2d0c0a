#!/usr/bin/env bash
# 启动 BFF（8080）及其所需：Redis（6379）与后端替身（9090，数据来自 stubs/seed.json）
set -e
cd "$(dirname "$0")/.."
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --save '' --appendonly no
java -cp "$CP" backend.GatewayStandIn 9090 stubs/seed.json &
trap "kill $!" EXIT
java -cp "$CP" cn.com.qj.bff.BffApplication
