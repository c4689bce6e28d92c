package com.massivecraft.massivecore;

import java.util.ArrayList;
import java.util.List;

import com.massivecraft.massivecore.util.Txt;

/**
 * Stand-in for MassiveCore's MassiveException: thrown while a command reads its input; its messages go to the sender.
 */
public class MassiveException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final List<String> messages = new ArrayList<>();

	public List<String> getMessages() { return this.messages; }

	public MassiveException addMsg(String msg, Object... args)
	{
		this.messages.add(Txt.parse(msg, args));
		return this;
	}

	@Override
	public String getMessage() { return String.join("\n", this.messages); }
}
