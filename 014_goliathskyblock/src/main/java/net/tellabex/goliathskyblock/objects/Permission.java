/*
 * Enumerates the plugin's permission nodes. Each constant builds its node id from the plugin
 * instance and itself through PermissionUtil, and checks go through the has methods.
 */
package net.tellabex.goliathskyblock.objects;

import com.massivecraft.massivecore.Identified;
import com.massivecraft.massivecore.util.PermissionUtil;

import net.tellabex.goliathskyblock.GoliathSkyBlock;

import org.bukkit.permissions.Permissible;

public enum Permission implements Identified
{
    ADDVOTE,
    ALTS,
    BAN,
    BANK,
    BANLIST,
    BASECOMMAND,
    CHAT,
    CHECKPAYPAL,
    CHEST,
    CREATE,
    DEINVITE,
    DESCRIPTION,
    DISBAND,
    EXTRAVALUE,
    FLY,
    GO,
    INVITE,
    INVITELIST,
    JOIN,
    /**
     * Constants given a description also register their node with that description when built;
     * plain constants skip that step.
     */
    JOIN_OTHERS("move other players into an island"),
    KICK,
    LEADER,
    LEAVE,
    LEVEL,
    LOCK,
    MENU,
    NAME,
    OVERRIDE,
    PERMS,
    POINTS,
    RECALC,
    SETDISCORD,
    SETHOME,
    SETPAYPAL,
    SETTINGS,
    SETWARP,
    SHOW,
    SPY,
    STRIKE,
    STATS,
    TEAM,
    TOP,
    TOP_UPDATE("begin an island top recalculation"),
    UNBAN,
    UPGRADE,
    WARP,
    VALUE,

    BYPASS_PROTECT,
    BYPASS_LOCK,
    CRAFT_ENDERCHEST,
    NOHUNGER,
    PAYPAL_OTHERS("check other island paypals"),
    RESET_EXEMPT
    ;

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    private final String id;
    public String getId() { return this.id; }

    /**
     * Delegates to PermissionUtil, passing the flag through unchanged.
     */
    public boolean has(Permissible permissible, boolean informSenderIfNot) { return PermissionUtil.hasPermission(permissible, this, informSenderIfNot); }
    public boolean has(Permissible permissible) { return PermissionUtil.hasPermission(permissible, this); }

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    Permission()
    {
        // Every constant runs this, so GoliathSkyBlock.get() must already return the plugin when
        // the enum first loads.
        this.id = PermissionUtil.createPermissionId(GoliathSkyBlock.get(), this);
    }

    Permission(String description)
    {
        this();
        // this() runs first so that the id is set before it is used to register the node.
        PermissionUtil.getPermission(true, true, this.id, description, null, null);
    }

}
