/*
 * Deferred task that groups a player's openings of one crate: callers count them with addCrate
 * until it runs, then run broadcasts the total through the crate, if it still exists, and clears
 * the player's open-crate entry.
 */
package net.tellabex.goliathcrates.task;

import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.CrateEntity;

public class TaskCrateAnnouncement implements Runnable {

    private final CPlayer cPlayer;
    private final String crateId;
    private int amount = 0;

    public TaskCrateAnnouncement(CPlayer cPlayer, String crateId) {
        this.cPlayer = cPlayer;
        this.crateId = crateId;

    }

    @Override
    public void run() {
        CrateEntity crateEntity = CrateEntity.get(crateId);
        if (crateEntity != null) {
            crateEntity.broadcastPrize(cPlayer, amount);
        }
        cPlayer.removeCrateOpen(crateId);
    }

    public void addCrate(){
        amount++;
    }
    public void addCrate(int amount) { this.amount += amount; }
}
