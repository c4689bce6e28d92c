/*
 * Persisted configuration entity holding message templates, the lockdown flag, the chat toggle and
 * the set of blocked command words. ConfColl publishes one instance through set, and the commands
 * and engines read it through get. Each setter and mutator calls changed() after modifying state
 * so the store knows the entity needs saving.
 */
package net.tellabex.goliathlockdown.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Conf extends Entity<Conf> {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //
    private static Conf i;
    /**
     * get() returns null until ConfColl has been activated and has called set.
     */
    public static Conf get() { return i; }
    public static void set(Conf i) { Conf.i = i; }

    /**
     * Templates use & colour codes. Callers replace {toggle}, while the %s slots are filled with
     * the command prefix when the message is formatted.
     */
    public String msgLockdownToggled = "&6&lLOCKDOWN &8» &fA server lockdown has been {toggle}&f.";
    public String msgChatLockdownToggled = "&6&lLOCKDOWN &8» &fYou have just toggled chat lockdown to {toggle}&f during a lockdown.";
    public String msgCommandAdded = "&6&lLOCKDOWN &8» &fYou have added the command &e%s&f to the blacklist.";
    public String msgCommandRemoved = "&6&lLOCKDOWN &8» &fYou have removed the command &e%s&f from the blacklist.";

    public String enabledDisplay = "&aenabled";
    public String disabledDisplay = "&cdisabled";

    /**
     * Private, so changes made through this class go through setLockdownEnabled and mark the
     * entity changed.
     */
    private boolean lockdownEnabled = false;

    /**
     * Because this is a set, adding the same prefix twice stores it once. isBlocked ignores case,
     * but add and remove do not.
     */
    public Set<String> commandsToBlock = MUtil.set();

    public boolean chatToggle = false;

    public boolean isLockdownEnabled() {
        return lockdownEnabled;
    }
    public void setLockdownEnabled(boolean bool) {
        this.lockdownEnabled = bool;
        this.changed();
    }

    public List<String> getCommandsToBlock() {
        // Returns a copy, so callers can sort, page or edit the list without touching the stored
        // set.
        return new ArrayList<>(this.commandsToBlock);
    }

    public void addCommandToBlock(String commandPrefix) {
        this.commandsToBlock.add(commandPrefix);
        this.changed();
    }

    public void removeCommandToBlock(String commandPrefix) {
        this.commandsToBlock.remove(commandPrefix);
        this.changed();
    }

    public boolean isBlocked(String commandPrefix) {
        // Scans every entry with equalsIgnoreCase, so a lookup takes time linear in the number of
        // blocked prefixes.
        return commandsToBlock.stream().anyMatch(commandPrefix::equalsIgnoreCase);
    }

    public boolean isChatToggle() {
        return this.chatToggle;
    }

    public void setChatToggle(boolean toggle) {
        this.chatToggle = toggle;
        this.changed();
    }

}
