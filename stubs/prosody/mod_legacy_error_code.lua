-- Adds code="401" to a refused jabber:iq:auth login (mod_legacyauth's not-authorized auth error), in the
-- form of the servers of Smack 3's time: Smack 3.2.1 reads an error's code from that attribute only
-- (-1 without it), and the app takes code 401 for a password changed elsewhere (ReLoginService).
local filters = require "util.filters";

local function add_code(stanza)
	if stanza.name == "iq" and stanza.attr.type == "error" then
		local error = stanza:get_child("error");
		if error and error.attr.type == "auth" and not error.attr.code
				and error:get_child("not-authorized", "urn:ietf:params:xml:ns:xmpp-stanzas") then
			error.attr.code = "401";
		end
	end
	return stanza;
end

local function filter_session(session)
	if session.type == "c2s_unauthed" then
		filters.add_filter(session, "stanzas/out", add_code);
	end
end

filters.add_filter_hook(filter_session);

function module.unload()
	filters.remove_filter_hook(filter_session);
end
