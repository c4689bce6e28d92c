/*
 * Holds the plugin's editable settings as a MassiveCore entity: command aliases, message templates
 * with %player%, %amount%, %type%, %prizeName%, %itemsToSpin% and %crateType% placeholders, and
 * the numbers that tune the spinning display and the reward announcement. get() returns the static
 * instance, and load only defers to the parent class. Unlike Crateboxes, which carries the same
 * "config" editor name, it builds no derived state after loading.
 */
package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.command.editor.annotation.EditorName;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

@EditorName("config")
public class MConf extends Entity<MConf> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    protected static transient MConf instance;

    // -------------------------------------------- //
    // LISTS
    // -------------------------------------------- //

    // Command aliases for the plugin's command.
    public List<String> cmdAliases = MUtil.list("cratebox");

    public String giveCrateboxMsg = "&aYou have given %player% %amount%x %type% &acrateboxes.";

    public String receivedCrateboxMsg = "&aYou have received %amount%x %type% &acrateboxes.";

    public int itemsToSpin = 9;
    public float spinRadius = 3f;
    public float spinRadiusPerSec = 5f;
    public float speedUpSpinAfterXTick = 2f;
    public float spinRadiusSpeedUpPerTick = 0.2f;
    public float spinForXTicks = 5f;
    public int showItemsWonForXSec = 2;
    public int rollItemEveryXMiniTicks = 10;

    public String rolledRewardAnnounceMsg = "&c&lCrateBoxes &8&l» &r%player% &7just won a &c%prizeName% &7and &c%itemsToSpin% other rewards &7from a &c%crateType%&7!";
    public boolean rolledRewardMsgPlayer = true;
    public String rolledRewardPlayerMsg = "&c&lCrateBoxes &8&l» &7You won &c%prizeName%";

    public String playerNameOpeningCrateboxHologramLineTxt = "&c%player%";

    // -------------------------------------------- //
    // MISC
    // -------------------------------------------- //

    public static MConf get()
    {
        return instance;
    }

    /**
     * Overridden only to return this MConf; there are no transient caches to rebuild, so a reload
     * just takes the new field values.
     */
    @Override
    public MConf load(MConf that)
    {
        super.load(that);
        return this;
    }

}
