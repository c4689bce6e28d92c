package me.lucko.luckperms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.PermissionNode;
import net.luckperms.api.util.Tristate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the LuckPerms plug-in: serves the LuckPerms API (net.luckperms:api) through the server's services,
 * with what its callers use: a user's permission nodes, built by the node builder (with an expiry or none), added,
 * removed and checked. An added node is granted to the player (Player.setPermission), so player.hasPermission answers
 * it; a timed node is taken back when it expires. Other API members throw UnsupportedOperationException.
 */
public class LuckPermsPlugin extends JavaPlugin implements Listener
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final Map<UUID, User> users = new HashMap<>();
	private final Map<UUID, List<Node>> nodes = new HashMap<>();

	// -------------------------------------------- //
	// ENABLE
	// -------------------------------------------- //

	@Override
	public void onEnable()
	{
		UserManager userManager = proxy(UserManager.class, (name, args) -> {
			switch (name)
			{
				// A lookup by username gives null in this stub, while LuckPerms' UserManager finds
				// a loaded user by name.
				case "getUser": return args[0] instanceof UUID ? this.getUser((UUID) args[0]) : null;
				case "loadUser": return CompletableFuture.completedFuture(this.getUser((UUID) args[0]));
				// Nothing is stored in this stub: nodes live only in memory and are lost when the
				// server stops, while LuckPerms writes users to its storage.
				case "saveUser": return CompletableFuture.completedFuture(null);
				case "isLoaded": return this.users.containsKey((UUID) args[0]);
				default: return NONE;
			}
		});
		NodeBuilderRegistry registry = proxy(NodeBuilderRegistry.class, (name, args) -> "forPermission".equals(name) ? permissionBuilder() : NONE);
		LuckPerms api = proxy(LuckPerms.class, (name, args) -> {
			switch (name)
			{
				case "getUserManager": return userManager;
				case "getNodeBuilderRegistry": return registry;
				case "getServerName": return "global";
				default: return NONE;
			}
		});
		this.getServer().getServicesManager().register(LuckPerms.class, api, this, ServicePriority.Normal);
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * A joining player gets their nodes that have not expired.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent event)
	{
		for (Node node : this.getNodes(event.getPlayer().getUniqueId())) this.apply(event.getPlayer().getUniqueId(), node);
	}

	// -------------------------------------------- //
	// USERS
	// -------------------------------------------- //

	private User getUser(UUID uuid)
	{
		return this.users.computeIfAbsent(uuid, id -> {
			NodeMap data = proxy(NodeMap.class, (name, args) -> {
				switch (name)
				{
					case "add": return this.add(id, (Node) args[0]);
					case "remove": return this.remove(id, (Node) args[0]);
					case "toCollection": return new ArrayList<>(this.getNodes(id));
					default: return NONE;
				}
			});
			CachedPermissionData permissionData = proxy(CachedPermissionData.class, (name, args) -> {
				if ( ! "checkPermission".equals(name)) return NONE;
				// Only a node with exactly this key (case ignored) counts in this stub; LuckPerms
				// also resolves wildcard nodes and permissions inherited from groups.
				for (Node node : this.getNodes(id)) if (node.getKey().equalsIgnoreCase((String) args[0])) return Tristate.of(node.getValue());
				return Tristate.UNDEFINED;
			});
			CachedDataManager cachedData = proxy(CachedDataManager.class, (name, args) -> "getPermissionData".equals(name) && args.length == 0 ? permissionData : NONE);
			return proxy(User.class, (name, args) -> {
				switch (name)
				{
					case "getUniqueId": return id;
					case "getUsername": return Bukkit.getOfflinePlayer(id).getName();
					case "data": return data;
					case "getCachedData": return cachedData;
					case "getNodes": return args.length == 0 ? new ArrayList<>(this.getNodes(id)) : NONE;
					default: return NONE;
				}
			});
		});
	}

	/**
	 * The user's nodes that have not expired: those that have are removed (and taken off the player).
	 */
	private List<Node> getNodes(UUID uuid)
	{
		List<Node> list = this.nodes.computeIfAbsent(uuid, id -> new ArrayList<>());
		for (Node node : new ArrayList<>(list)) if (node.hasExpired()) this.remove(uuid, node);
		return list;
	}

	private DataMutateResult add(UUID uuid, Node node)
	{
		List<Node> list = this.getNodes(uuid);
		// This stub always answers SUCCESS and replaces any node with the same key, while
		// LuckPerms answers FAIL_ALREADY_HAS when the user already holds that node.
		list.removeIf(here -> here.getKey().equalsIgnoreCase(node.getKey()));
		list.add(node);
		this.apply(uuid, node);
		return DataMutateResult.SUCCESS;
	}

	private DataMutateResult remove(UUID uuid, Node node)
	{
		if ( ! this.nodes.computeIfAbsent(uuid, id -> new ArrayList<>()).remove(node)) return DataMutateResult.FAIL_LACKS;
		Player player = Bukkit.getPlayer(uuid);
		if (player != null) player.unsetPermission(node.getKey());
		return DataMutateResult.SUCCESS;
	}

	/**
	 * Grants the node to the online player; a timed node is taken back when it expires.
	 */
	private void apply(UUID uuid, Node node)
	{
		Player player = Bukkit.getPlayer(uuid);
		if (player != null) player.setPermission(node.getKey(), node.getValue());
		if ( ! node.hasExpiry()) return;
		long ticks = Math.max(1, (node.getExpiry().toEpochMilli() - System.currentTimeMillis() + 49) / 50);
		this.getServer().getScheduler().runTaskLater(this, () -> this.remove(uuid, node), ticks);
	}

	// -------------------------------------------- //
	// NODES
	// -------------------------------------------- //

	private static PermissionNode.Builder permissionBuilder()
	{
		String[] key = new String[1];
		boolean[] value = { true };
		Instant[] expiry = new Instant[1];
		PermissionNode.Builder[] builder = new PermissionNode.Builder[1];
		builder[0] = proxy(PermissionNode.Builder.class, (name, args) -> {
			switch (name)
			{
				case "permission": key[0] = (String) args[0]; return builder[0];
				case "value": value[0] = (Boolean) args[0]; return builder[0];
				case "clearExpiry": expiry[0] = null; return builder[0];
				case "expiry":
					if (args.length == 2) expiry[0] = Instant.now().plusMillis(((TimeUnit) args[1]).toMillis((Long) args[0]));
					else if (args[0] instanceof Long) expiry[0] = Instant.ofEpochSecond((Long) args[0]);
					else if (args[0] instanceof TemporalAmount) expiry[0] = Instant.now().plus((TemporalAmount) args[0]);
					else expiry[0] = Instant.from((TemporalAccessor) args[0]);
					return builder[0];
				case "build": return permissionNode(key[0], value[0], expiry[0]);
				default: return NONE;
			}
		});
		return builder[0];
	}

	private static PermissionNode permissionNode(String key, boolean value, Instant expiry)
	{
		return proxy(PermissionNode.class, (name, args) -> {
			switch (name)
			{
				case "getKey":
				case "getPermission": return key;
				case "getValue": return value;
				case "getType": return NodeType.PERMISSION;
				case "hasExpiry": return expiry != null;
				case "getExpiry": return expiry;
				case "hasExpired": return expiry != null && ! expiry.isAfter(Instant.now());
				default: return NONE;
			}
		});
	}

	// -------------------------------------------- //
	// PROXIES
	// -------------------------------------------- //

	private static final Object NONE = new Object();

	private interface Answer
	{
		Object answer(String name, Object[] args);
	}

	/**
	 * An instance of the API interface that answers what the handler knows, runs the interface's default methods
	 * otherwise, and refuses the rest.
	 */
	private static <T> T proxy(Class<T> type, Answer handler)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object[] arguments = args == null ? new Object[0] : args;
			switch (method.getName())
			{
				case "equals": if (arguments.length == 1) return proxy == arguments[0]; break;
				case "hashCode": if (arguments.length == 0) return System.identityHashCode(proxy); break;
				case "toString": if (arguments.length == 0) return "LuckPerms stand-in " + type.getSimpleName(); break;
				default: break;
			}
			Object answer = handler.answer(method.getName(), arguments);
			if (answer != NONE) return answer;
			if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
			throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName() + " is not in the LuckPerms stand-in");
		}));
	}
}
