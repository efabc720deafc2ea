-- The chat server the app talks to (XMPP, domain aps1): Debian's prosody with this config, run as the current user
-- (stubserver.Xmpp starts it when 127.0.0.1:5222 is closed). Accounts come by in-band registration from localhost.
run_as_root = true
data_path = "/tmp/taxi-prosody"
pidfile = "/tmp/taxi-prosody/prosody.pid"
certificates = "/tmp/taxi-prosody"
log = { info = "/tmp/taxi-prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = {}
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "s2s" }
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "aps1"
