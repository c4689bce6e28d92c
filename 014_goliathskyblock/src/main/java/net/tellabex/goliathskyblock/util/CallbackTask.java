package net.tellabex.goliathskyblock.util;

import com.massivecraft.massivecore.Callback;

/**
 * A task that works in the background and hands its result to a callback when it completes.
 */
public interface CallbackTask<T>
{
    void beginCounting(Callback<T> callbackWhenComplete);
}
