/*
 * Store named koth_mplayer with one entity per player; there is no setActive override and no
 * shared instance, so lookups go through MPlayer.get.
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.store.Coll;

public class MPlayerColl extends Coll<MPlayer> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static MPlayerColl i = new MPlayerColl();

    public static MPlayerColl get() {
        return i;
    }

    private MPlayerColl() {
        super("koth_mplayer");
    }
}
