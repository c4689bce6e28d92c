package com.massivecraft.massivecore.util;

import com.massivecraft.massivecore.Identified;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permissible;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for MassiveCore's PermissionUtil: permission ids made from a plug-in and an enum constant, and the test
 * of a permission (telling the sender when it fails).
 */
public class PermissionUtil
{
	/**
	 * "&lt;plug-in name lower-cased&gt;.&lt;constant lower-cased, _ as .&gt;"
	 */
	public static String createPermissionId(Plugin plugin, Enum<?> permissionEnum)
	{
		return plugin.getName().toLowerCase() + "." + permissionEnum.name().toLowerCase().replace('_', '.');
	}

	/**
	 * Registers nothing in the stand-in server (its permissions are only those set on players); answers the id.
	 */
	public static String getPermission(boolean create, boolean update, String id, String description, Object standard, Object children)
	{
		return id;
	}

	public static boolean hasPermission(Permissible permissible, Object permission)
	{
		return hasPermission(permissible, permission, false);
	}

	public static boolean hasPermission(Permissible permissible, Object permission, boolean informSenderIfNot)
	{
		if (permissible == null) return false;
		String id = asPermissionId(permission);
		boolean ret = permissible.hasPermission(id);
		if ( ! ret && informSenderIfNot && permissible instanceof CommandSender)
		{
			((CommandSender) permissible).sendMessage(Txt.parse("<b>You don't have permission to do that (%s).", id));
		}
		return ret;
	}

	public static String asPermissionId(Object permission)
	{
		if (permission instanceof Identified) return ((Identified) permission).getId();
		if (permission instanceof String) return (String) permission;
		try
		{
			return (String) permission.getClass().getMethod("getId").invoke(permission);
		}
		catch (ReflectiveOperationException e)
		{
			return String.valueOf(permission);
		}
	}
}
