#!/usr/bin/env bash
# Starts prosody in the background with stubs/prosody/prosody.cfg.lua unless it is already running
# (its data and pid live in /tmp/doctor-prosody). Used by .ci/run, the tests and the start.
set -eu
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
mkdir -p /tmp/doctor-prosody/data
if prosodyctl --config "$cfg" status >/dev/null 2>&1; then
  exit 0
fi
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  # the Debian package's own service, started on install, holds the port: ours takes it
  prosodyctl stop >/dev/null 2>&1 || service prosody stop >/dev/null 2>&1 || true
fi
prosodyctl --config "$cfg" start >/dev/null || true
for _ in $(seq 50); do
  if prosodyctl --config "$cfg" status >/dev/null 2>&1 && (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    exit 0
  fi
  sleep 0.1
done
echo "prosody did not open 127.0.0.1:5222 (see /tmp/doctor-prosody/prosody.log)" >&2
exit 1
