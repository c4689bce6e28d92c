/*
 * Sums the value each player collects and, every 15 seconds, sends each player one message with
 * their total for that window; addValueCollected adds to the shared per-player map through the
 * single instance, and invoke empties it.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathskyblock.entity.LangConf;

public class IslandValueCollectTask extends ModuloRepeatTask {
    private static final IslandValueCollectTask INSTANCE = new IslandValueCollectTask();

    public static IslandValueCollectTask get() {
        return INSTANCE;
    }

    private final Map<UUID, Long> valueCollectedMap = new HashMap<>();

    @Override
    public long getDelayMillis() {
        return (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, 15);
    }

    @Override
    public void invoke(long now) {
        // Copying then clearing starts the next window at zero, so a value is reported once.
        Map<UUID, Long> snap = new HashMap<>(valueCollectedMap);
        valueCollectedMap.clear();
        snap.forEach((uuid, value) -> {
            MixinMessage.get().msgOne(uuid, LangConf.get().msgLevelCollected, new Object[]{NumberUtil.format(value)});
        });
    }

    public void addValueCollected(UUID uuid, long value) {
        // Adding 50 then 30 for one player in a window stores 80, giving one message of 80.
        this.valueCollectedMap.put(uuid, this.valueCollectedMap.getOrDefault(uuid, 0L) + value);
    }
}
