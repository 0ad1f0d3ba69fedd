-- XMPP server for the app's chat: Debian's prosody (not a stand-in), started by stubs/prosody/start.sh.
-- The domain is the one the tests and the start put in AppParamater.XmppServiceName ("doctor.local");
-- the app connects to 127.0.0.1:5222 without TLS and logs in with non-SASL authentication (jabber:iq:auth,
-- mod_legacyauth, Smack 3.2.1), which reports a refused password as error code 401 (mod_legacy_error_code);
-- SASL PLAIN stays open too. Plain passwords are taken on the loopback interface only.
-- Accounts: user = mobile, password = MD5 hex of the app password, registered by the server
-- stand-in (stubs/server, AccountApi.createXmppAccount) with prosodyctl and this config.

run_as_root = true
data_path = "/tmp/doctor-prosody/data"
pidfile = "/tmp/doctor-prosody/prosody.pid"
log = { info = "/tmp/doctor-prosody/prosody.log" }
certificates = "/tmp/doctor-prosody"

-- mod_conflict_plain.lua, mod_legacy_error_code.lua and mod_chat_log.lua beside this file (the config is loaded from its absolute path)
plugin_paths = { (debug.getinfo(1, "S").source:match("^@(.*)/")) }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "legacy_error_code"; "disco"; "ping"; "posix"; "conflict_plain"; "chat_log" }
chat_log_file = "/tmp/doctor-prosody/chatlog.jsonl"
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"

VirtualHost "doctor.local"
