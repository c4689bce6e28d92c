/*
 * Groups the spawner log entries for one location and entity type. It also records the newest
 * entry time as entries are added. addLogEntry is the path that keeps that time current. sort puts
 * the list newest first, so callers can read the latest entries from the front.
 */
package net.tellabex.goliathstacker.entity.wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class PrimaryLogWrapper {
    private final EntityType entityType;
    private final List<SpawnerBlockLogDatabase.LogEntry> logEntries = new ArrayList<>();
    private final Location location;
    /**
     * Starts at 0 and only ever rises, so it stays 0 while the list is empty or when every entry
     * has a time of 0 or less.
     */
    private long lastUpdated = 0;

    public PrimaryLogWrapper(Location location, EntityType entityType){
        this.location = location;
        this.entityType = entityType;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public Location getLocation() {
        return location;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    /**
     * Returns the live list, so entries added through it skip the lastUpdated check in
     * addLogEntry.
     */
    public List<SpawnerBlockLogDatabase.LogEntry> getLogEntries() {
        return logEntries;
    }

    /**
     * Keeps the larger time. For example, adding entries at 500 and then 300 leaves lastUpdated at
     * 500.
     */
    public void addLogEntry(SpawnerBlockLogDatabase.LogEntry logEntry){
        logEntries.add(logEntry);
        if(logEntry.getTimeMs() > lastUpdated){
            lastUpdated = logEntry.getTimeMs();
        }
    }

    /**
     * Sorts by ascending time and then reverses, which gives newest first. For example, times 100,
     * 300, 200 become 300, 200, 100. Because the stable sort is then reversed, entries with equal
     * times end up in the opposite order to the one they were added in.
     */
    public void sort(){
        logEntries.sort(Comparator.comparingLong(SpawnerBlockLogDatabase.LogEntry::getTimeMs));
        Collections.reverse(logEntries);
    }
}
