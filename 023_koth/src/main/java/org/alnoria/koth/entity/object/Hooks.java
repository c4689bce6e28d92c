/*
 * Config group with the Essentials hook switch and the nested scoreboard hook settings.
 */
package org.alnoria.koth.entity.object;

public class Hooks {

    public boolean hookEssentials = true;
    public FeatherboardHook featherboardHook = new FeatherboardHook();

}
