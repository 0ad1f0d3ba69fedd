-- Sends the "conflict" stream error (a second login of the same account and resource) without its
-- <text/> child: Smack 3.2.1 takes the name of the error's last child as its code, and the app
-- recognises a kick-off by the word "conflict" (ReLoginService).
module:hook("resource-bind", function(event)
	local session = event.session;
	local close = session.close;
	session.close = function(self, reason, ...)
		if type(reason) == "table" and reason.condition == "conflict" then
			reason = "conflict";
		end
		return close(self, reason, ...);
	end
end);
