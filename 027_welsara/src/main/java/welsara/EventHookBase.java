/*
 * Bukkit Listener that is also a StartupGate, marked Stamp(0), with no members of its own.
 */
package welsara;

import org.bukkit.event.Listener;

@Stamp(0)
interface EventHookBase extends StartupGate, Listener
{
}
