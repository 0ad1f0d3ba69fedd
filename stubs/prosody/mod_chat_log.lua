-- Appends every chat message with a body to chat_log_file, one JSON line each:
-- {"sender":<mobile>,"receiver":<mobile>,"content":<body>,"createDate":"yyyy-MM-ddTHH:mm:ss"}.
-- The server stand-in answers getChatlogs from these lines (stubs/server, ChatApi).
local json = require "util.json";
local jid = require "util.jid";
local file = module:get_option_string("chat_log_file");

local function log_chat(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	if stanza.attr.type ~= "chat" or not body then
		return;
	end
	local f = io.open(file, "a");
	if f then
		f:write(json.encode({ sender = jid.node(stanza.attr.from), receiver = jid.node(stanza.attr.to),
			content = body, createDate = os.date("%Y-%m-%dT%H:%M:%S") }), "\n");
		f:close();
	end
end

module:hook("message/bare", log_chat, 1);
module:hook("message/full", log_chat, 1);
