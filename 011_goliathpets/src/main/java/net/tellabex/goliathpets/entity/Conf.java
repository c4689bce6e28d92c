/*
 * Holds the plugin's singleton configuration: chat message templates, the marker for the selected
 * pet, the list of disabled pet types, and the pets GUI layout with its paging buttons. The pet
 * engines call isPetTypeActive before applying an ability. get() returns whatever instance was
 * last passed to set(), so set() must run before anything reads it. The GUI's help item is built
 * by a private helper while the fields are initialized.
 */
package net.tellabex.goliathpets.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.MetaWrapper;
import com.massivecraft.massivecore.item.wrapper.SkullWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {

    /**
     * Static holder for the live instance; it is null until set is called.
     */
    private static Conf i;
    public static Conf get() { return i; }
    public static void set(Conf i) { Conf.i = i; }

    // -------------------------------------------- //
    // FIELDS: MESSAGES
    // -------------------------------------------- //

    public String msgPetLeveledUp = "&3&lPETS &8» &fYour &b%s&f Pet has just leveled up to &b%s&f!";

    /**
     * Messages use & colour codes. The %s slots must match what each caller substitutes.
     */
    public String msgInvalidPetType = "&3&lPETS &8» &cThe pet type you have entered is invalid.";
    public String msgDebugNewTarget = "&3&lPETS &8» &7You have just set your Pet Debug Target to &f%s&7.";
    public String msgDebugDisabled = "&3&lPETS &8» &7You have just disabled your Pet Debug mode.";
    public String msgDebugListeningToPlayer = "&3&lPETS &8» &fYou have enabled Pet Debug mode and are listening to &b%s&f.";
    public String msgDebugListeningToAll = "&3&lPETS &8» &fYou have enabled pet debug mode and are listening to all pet activations.";
    /**
     * Takes two %s slots, which the text reads as the player first and then the ability.
     */
    public String msgDebug = "&3&lPETS &8» &b%s&f has activated their &b%s&f Ability.";
    public String msgPetAdded = "&3&lPETS &8» &fYou have just added the &b%s&f Pet to your collection. Activate it with &b/pets&f.";

    public String msgLuckyPetActivated = "&3&lPETS &8» &bYour &nLucky Pet&b activated, giving you an extra reward.";

    // -------------------------------------------- //
    // FIELDS: GENERAL
    // -------------------------------------------- //

    public String displayNameSelected = "&a&l * ACTIVE *";

    /**
     * Stored as a list, so a type listed twice is still simply disabled, and an empty list leaves
     * every type active.
     */
    protected List<PetType> disabledPetTypes = MUtil.list();

    // -------------------------------------------- //
    // FIELDS: GUI
    // -------------------------------------------- //

    public GuiDesign petsGui = new GuiDesign(
            "&8&lPETS",
            MUtil.map(
                    '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
                    '@', getPetsHelpItem(),
                    '-', new ItemStackWrapper(Material.AIR)
            ),
            MUtil.list(
                    "####@####",
                    "#-------#",
                    "#-------#",
                    "#-------#",
                    "#-------#",
                    "#########"
            )
    );

    /**
     * The petsGui layout is 6 rows of 9. Its 28 '-' cells stay empty for pets, and '@' puts the
     * help item at the top centre. With zero-based slots, 48 to 50 are the middle of the bottom
     * row, so these buttons sit over the filler panes there. The compass lore carries a {page}
     * placeholder.
     */
    public List<Clickable> petsActionButtons = MUtil.list(
            new Clickable(48, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&ePrevious Page"), "PREVIOUS_PAGE"),
            new Clickable(49, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list("&7Page {page}")), "CURRENT_PAGE"),
            new Clickable(50, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&eNext Page"), "NEXT_PAGE")
    );

    public boolean isPetTypeActive(PetType petType) {
        // This is a negative test against the disabled list, so any type not listed counts as
        // active.
        return !this.disabledPetTypes.contains(petType);
    }

    /**
     * The petsGui initializer calls this while the object is still being built. It must therefore
     * not read instance fields that are not yet assigned.
     */
    private ItemStackWrapper getPetsHelpItem() {
        // SKULL_ITEM with damage value 3 is the player-head variant, which is the one that can
        // show a custom skin texture.
        ItemStackWrapper itemStackWrapper = new ItemStackWrapper(Material.SKULL_ITEM, 1, (short) 3);
        SkullWrapper skullWrapper = new SkullWrapper();

        MetaWrapper metaWrapper = new MetaWrapper();
        metaWrapper.setDisplayName("&3&lPets Help");
        metaWrapper.setLore(
                MUtil.list(
                        " ",
                        "&7All your active pets will be",
                        "&7stored in this GUI. Your pets",
                        "&7will only be obtaining exp and",
                        "&7providing effects to you when",
                        "&7they are specifically selected.",
                        " ",
                        "&7To select a pet simply just &fLeft",
                        "&fClick&7 the desired pet.",
                        "&7To convert an active pet back to",
                        "&7an item, simply just &fRight Click&7.",
                        " "
                )
        );
        skullWrapper.setTexture("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjU1ZTI1MmQ2MTg5MTU5ZTgyMGYxODlkMjUyYzY4Njc5ZWUwNDk0MzdlZWE3NTA4ZTM2OGEyMzQ2ZjMyNiJ9fX0=");
        // The display name and lore go into the meta wrapper and the texture into the skull
        // wrapper. Both are then attached to the same item.
        itemStackWrapper.setMeta(metaWrapper);
        itemStackWrapper.setSkull(skullWrapper);
        return itemStackWrapper;
    }

}
