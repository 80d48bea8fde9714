-- XMPP server for the app's chat (MsgCenter), on loopback; started by .ci/run and the README's setup.
-- The API server stand-in creates each user's account (in-band registration) as the real server would.
pidfile = "/tmp/prosody-ace/prosody.pid"
data_path = "/tmp/prosody-ace"
log = { info = "/tmp/prosody-ace/prosody.log" }
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "s2s" }
allow_registration = true
registration_throttle_max = 1000
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
VirtualHost "m1.drawapp.example"
