package com.massivecraft.massivecore.xlib.gson;

/**
 * Stand-in for MassiveCore's xlib Gson (Gson shaded into MassiveCore): hands on to Gson.
 */
public class Gson
{
	private final com.google.gson.Gson gson;

	Gson(com.google.gson.Gson gson) { this.gson = gson; }

	public Gson() { this(new com.google.gson.Gson()); }

	public String toJson(Object src) { return this.gson.toJson(src); }

	public <T> T fromJson(String json, Class<T> classOfT) { return this.gson.fromJson(json, classOfT); }
}
