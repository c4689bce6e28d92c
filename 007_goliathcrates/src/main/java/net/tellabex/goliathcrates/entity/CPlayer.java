/*
 * Keeps each player's crate data. Two values are stored: a map of key counts per crate id and the
 * player's choice of whether to see opening animations. Two are runtime-only: the current
 * animation task and pending announcements. Key counts are keyed by the lower-cased crate id, and
 * each change calls changed() so the player is saved. Using keys also feeds addCrateOpen, which
 * groups opens of one crate into a single delayed TaskCrateAnnouncement.
 */
package net.tellabex.goliathcrates.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import java.util.HashMap;
import java.util.Map;

import net.tellabex.goliathcrates.GoliathCrates;
import net.tellabex.goliathcrates.coll.CPlayerColl;
import net.tellabex.goliathcrates.task.TaskCrateAnnouncement;
import net.tellabex.goliathcrates.task.TaskCrateOpenAnimation;

import org.bukkit.Bukkit;

public class CPlayer extends SenderEntity<CPlayer>
{

    public static CPlayer get(Object oid) { return CPlayerColl.get().get(oid); }

    /**
     * Pending announcement per crate id, keyed by the id as passed rather than lower-cased. The
     * field is transient, so it is not saved.
     */
    private final transient Map<String, TaskCrateAnnouncement> crateAnnouncementMap = new HashMap<>();
    private transient TaskCrateOpenAnimation taskCrateOpenAnimation;

    protected Map<String, Integer> crateCountMap = new HashMap<>();
    protected boolean crateAnimation = true;

    public void useKey(String crateId, int amount)
    {
        // Subtracts and clamps at zero, so 3 keys minus 5 leaves 0 rather than -2.
        crateCountMap.put(crateId.toLowerCase(), Math.max(crateCountMap.getOrDefault(crateId.toLowerCase(),0) - amount,0));
        changed();

        // Unlike takeKeys, using keys also counts as opening crates for the announcement.
        addCrateOpen(crateId, amount);
    }

    public int getKeys(String crateId) { return crateCountMap.getOrDefault(crateId.toLowerCase(), 0); }

    public void addKeys(String crateId, int amount)
    {
        crateId = crateId.toLowerCase();
        crateCountMap.put(crateId, crateCountMap.getOrDefault(crateId, 0) + amount);
        changed();
    }

    public void takeKeys(String crateId, int amount)
    {
        crateCountMap.put(crateId.toLowerCase(), Math.max(crateCountMap.getOrDefault(crateId.toLowerCase(),0) - amount,0));
        changed();
    }

    public void addCrateOpen(String crateId, int amount)
    {
        // An existing task means an announcement for this crate is already scheduled, so the
        // amount is added to that task instead of scheduling another.
        TaskCrateAnnouncement taskCrateAnnouncement = new HashMap<>(crateAnnouncementMap).getOrDefault(crateId, null);

        if(taskCrateAnnouncement == null)
        {
            taskCrateAnnouncement = new TaskCrateAnnouncement(this, crateId);

            crateAnnouncementMap.put(crateId, taskCrateAnnouncement);

            // With the default delay, the announcement runs 100 ticks after the first open, and
            // opens in between add to the same task.
            Bukkit.getScheduler().runTaskLater(GoliathCrates.get(), taskCrateAnnouncement, Conf.get().crateAnnounceDelayTick);
        }

        taskCrateAnnouncement.addCrate(amount);
    }

    public void removeCrateOpen(String crateId)
    {
        // Once the entry is removed, the next open of this crate schedules a new announcement.
        crateAnnouncementMap.remove(crateId);
    }

    public boolean isCrateAnimation()
    {
        return crateAnimation;
    }

    public void setCrateAnimation(boolean crateAnimation)
    {
        this.crateAnimation = crateAnimation;
        changed();
    }

    public boolean isOpeningCrate()
    {
        // A finished task stays in the field but no longer counts as opening.
        return (this.taskCrateOpenAnimation != null) && !(this.taskCrateOpenAnimation.isComplete());
    }

    public void setTaskCrateOpenAnimation(TaskCrateOpenAnimation taskCrateOpenAnimation) { this.taskCrateOpenAnimation = taskCrateOpenAnimation; }

    public TaskCrateOpenAnimation getTaskCrateOpenAnimation() { return this.taskCrateOpenAnimation; }
}
