/*
 * Config block for the scoreboard hook: an on/off switch and the name of the scoreboard to show.
 */
package org.alnoria.koth.entity.object;

public class FeatherboardHook {

    public boolean enabled = true;
    public String kothScoreboardName = "koth";

}
