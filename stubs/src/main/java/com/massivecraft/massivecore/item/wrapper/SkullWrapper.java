/*
 * Holds one skull texture string.
 */
package com.massivecraft.massivecore.item.wrapper;

/**
 * Stand-in for the maker's SkullWrapper: the skin texture (Base64) of a skull item template, which the head made
 * from the template carries.
 */
public class SkullWrapper
{
	private String texture;

	public String getTexture() { return this.texture; }

	public void setTexture(String texture) { this.texture = texture; }
}
