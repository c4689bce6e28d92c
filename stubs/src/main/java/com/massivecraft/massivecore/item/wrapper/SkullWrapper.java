package com.massivecraft.massivecore.item.wrapper;

/**
 * Stand-in for the maker's SkullWrapper: the skin texture (Base64) of a skull item template. The stand-in server
 * draws no skins, so the texture is kept with the template only.
 */
public class SkullWrapper
{
	private String texture;

	public void setTexture(String texture) { this.texture = texture; }
}
