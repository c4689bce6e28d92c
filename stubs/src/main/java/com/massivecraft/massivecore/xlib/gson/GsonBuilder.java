package com.massivecraft.massivecore.xlib.gson;

/**
 * Stand-in for MassiveCore's xlib GsonBuilder (Gson shaded into MassiveCore): hands on to Gson's.
 */
public class GsonBuilder
{
	private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

	public Gson create() { return new Gson(this.builder.create()); }
}
