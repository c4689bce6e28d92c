/*
 * Holds the plugin's settings as one stored entity. These are colour-coded message templates, the
 * caps for random dust percentages, colours per rarity and experience amounts. The engines read it
 * through get(), which returns whatever set() last stored, so it is null until set() is called.
 * Messages use two kinds of placeholder: %s slots filled positionally by the caller, and the
 * literal {chance} token, which MysteryDustEngine and SuccessDustEngine replace with a formatted
 * number.
 */
package net.tellabex.goliathenchants.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Map;

import net.tellabex.goliathenchants.objects.Rarity;

public class Conf extends Entity<Conf>
{
    // ---- META ---- //
    private static Conf instance;
    /**
     * Returns null until set() has been called, so callers such as the dust engines fail if they
     * run first.
     */
    public static Conf get() { return instance; }
    public static void set(Conf conf) { Conf.instance = conf; }

    // ---- DATA START ---- //
    // ---- COMMON ---- //
    public String msgEnchantAboveMaxLevel =
            "&3&lENCHANTS &8» &cYou cannot use %s as it is above the maximum enchantment level.";
    /**
     * This message and the one above it are filled with the enchantment's id by
     * EnchantmentEntity.canExecuteChance. This one is used when the level has no entry in its
     * chance map, and the one above when the level exceeds the maximum.
     */
    public String msgEnchantChanceNotSetup =
            "&3&lENCHANTS &8» &cYou cannot use %s as it has not get a chance set for it.";
    public String msgEnchantCooldown =
            "&3&lENCHANTS &8» &cThat enchantment is on cooldown for another &f%s&c.";
    /**
     * The template prints a minus before {chance}, so the value put in should be a positive
     * number.
     */
    public String msgDecreasedDestroy =
            "&3&lENCHANTS &8» &fYou have decreased your book's &cDestroy&7 Chance by &c-{chance}%";
    public String msgAlreadyHasEnchant =
            "&3&lENCHANTS &8» &cYou cannot apply this book to that item as the item already has the specified enchantment.";
    public String msgEnchantAdded =
            "&3&lENCHANTS &8» &fYou have applied %s %s&f to your item.";
    public String msgEnchantFailedProtected =
            "&3&lENCHANTS &8» &fThe application of the enchant has failed, however the &e&lWhite Scroll&f has protected your item.";
    public String msgEnchantFailedNoProtection =
            "&3&lENCHANTS &8» &fThe application of the enchant has failed, and you did not have any &e&lWhite Scroll&f bound to it to protect it.";
    public String msgEnchantFailedNoDestroy =
            "&3&lENCHANTS &8» &fThe application of the enchant has failed however your item wasn't destroyed.";
    /**
     * MysteryDustEngine sends this before its roll, and then one of the next three messages
     * follows it.
     */
    public String msgEvolvingDust =
            "&3&lENCHANTS &8» &7You evolve this &5&lMystery Dust&7 and find...";
    /**
     * MysteryDustEngine replaces {chance} with the rolled success percentage, 1 to
     * maxSuccessDustChance.
     */
    public String msgSuccessDust =
            "&a&l+{chance}%&a Success Dust";
    /**
     * MysteryDustEngine replaces {chance} with the rolled destroy percentage, 1 to
     * maxDestroyDustChance.
     */
    public String msgDestroyDust =
            "&c&l-{chance}%&c Destroy Dust";
    /**
     * This has no placeholder and goes with the failed dust item from ItemConf.
     */
    public String msgFailedDust =
            "&7&oFailed Dust";
    /**
     * {chance} is replaced with the dust's success rate.
     */
    public String msgIncreasedSuccess =
            "&3&lENCHANTS &8» &fYou have increased your book's &aSuccess&7 Chance by &a+{chance}%";
    public String msgAddedProtection =
            "&3&lENCHANTS &8» &7You have applied an &f&lInsurance Dust&7 to your itemStack!";
    public String msgAlchemistDoesntAccept =
            "&3&lENCHANTS &8» &cAlchemist doesn't accept this item!";
    public String msgAlchemistEnchantBeSame =
            "&3&lENCHANTS &8» &cEnchantments must be the same!";
    public String msgAlchemistEnchantLevelBeSame =
            "&3&lENCHANTS &8» &cEnchantment levels must be the same!";
    public String msgAlchemistHighestLevel =
            "&3&lENCHANTS &8» &cYou have already reached the highest level for this enchantment!";
    /**
     * This one and the next state the 100% cap for combined dust, which matches the 0 to 100 clamp
     * SuccessDustEngine uses on books.
     */
    public String msgAlchemistDustDestroy100 =
            "&3&lENCHANTS &8» &cDust cannot have more than 100% destroy!";
    public String msgAlchemistDustSuccess100 =
            "&3&lENCHANTS &8» &cDust cannot have more than 100% success!";
    public String msgAlchemistCannotComplete =
            "&3&lENCHANTS &8» &cCannot accept an invalid offer!";
    public String msgAlchemistCannotAfford =
            "&3&lENCHANTS &8» &cYou cannot afford this transaction!";
    /**
     * %s is an experience amount; the blacksmith message below uses the same form.
     */
    public String msgAlchemistPaid =
            "&3&lENCHANTS &8» &fPaid &a%s EXP&f to Alchemist.";
    public String msgBlacksmithAcceptsEnchanted =
            "&3&lENCHANTS &8» &cThe Blacksmith only accepts items with custom enchantments.";
    public String msgBlacksmithItemsBeSame =
            "&3&lENCHANTS &8» &cThe items must be the same type!";
    public String msgBlacksmithCannotComplete =
            "&3&lENCHANTS &8» &cCannot accept an invalid offer!";
    public String msgBlacksmithCannotAfford =
            "&3&lENCHANTS &8» &cYou cannot afford this transaction!";
    public String msgBlacksmithPaid =
            "&3&lENCHANTS &8» &fPaid &a%s EXP&f to Blacksmith.";
    public String msgTinkererTradeAccept =
            "&3&lENCHANTS &8» &fTrade accepted!";
    public String msgTinkererDoesntAccept =
            "&3&lENCHANTS &8» &cTinkerer does not accept this item.";
    public String msgCustomEnchantItemBookNotSupported =
            "&3&lENCHANTS &8» &cThat item type is not supported in this command. Please use &f/customenchant book&c instead.";
    /**
     * The %s slots are filled in order by the caller, so changing their order changes which value
     * appears where.
     */
    public String msgCustomEnchantBookGiven =
            "&3&lENCHANTS &8» &fYou have just given &b%s %sx&f Enchantment Book(s).";
    public String msgCustomEnchantItemGiven =
            "&3&lENCHANTS &8» &fYou have just given &b%s %sx&f %s(s).";
    public String msgCustomEnchantItemNotExist =
            "&3&lENCHANTS &8» &cThat custom item does not exist.";
    public String msgCustomEnchantNotExist =
            "&3&lENCHANTS &8» &cThat custom enchantment does not exist.";
    public String msgCustomEnchantMustHaveItemInHand =
            "&3&lENCHANTS &8» &cYou must have an enchanted item in your hand to do this.";
    public String msgCustomEnchantRarityInvalid =
            "&3&lENCHANTS &8» &cThe rarity type you have inputted is invalid.";
    public String msgCustomEnchantRandomBookGiven =
            "&3&lENCHANTS &8» &fYou have just given &b%s %sx&f Random Enchantment Book(s).";
    public String msgCustomEnchantRandomBookReceived =
            "&3&lENCHANTS &8» &fYou have just received &b%sx&f Random &b%s&f Enchantment Book(s).";
    public String msgNotEnoughExp =
            "&3&lENCHANTS &8» &cYou do not have enough exp for that.";
    public String msgEnchantBookPurchased =
            "&3&lENCHANTS &8» &fEnchantment book purchased for &a%s exp&f.";

    /**
     * This is the upper bound of the destroy dust roll in MysteryDustEngine, which gives 1 to this
     * value. It must be at least 1, since ThreadLocalRandom.nextInt rejects zero or less.
     */
    public int maxDestroyDustChance = 10;
    /**
     * This is the upper bound of the success dust roll in MysteryDustEngine, 1 to this value, with
     * the same minimum of 1.
     */
    public int maxSuccessDustChance = 10;
    public String whiteScrollProtectedLine = "&e&lPROTECTED";
    /**
     * Values are '&' colour codes keyed by rarity, for example "&6" for LEGENDARY.
     */
    public Map<Rarity, String> rarityColorMap = MUtil.map(
            Rarity.COMMON, "&f",
            Rarity.UNCOMMON, "&a",
            Rarity.RARE, "&b",
            Rarity.LEGENDARY, "&6"
    );
    public int alchemistBookExpPerLevel = 500;
    public int alchemistDustExpPerLevel = 50;
    public int blacksmithExpPerLevel = 100;

    public boolean allowToBuyBooksFromEnchanterGui = false;
    /**
     * Experience amounts keyed by rarity, for example 35000 for LEGENDARY; msgEnchantBookPurchased
     * has a %s slot for an exp amount.
     */
    public Map<Rarity, Integer> rarityExpCost = MUtil.map(
            Rarity.COMMON, 1000,
            Rarity.UNCOMMON, 5000,
            Rarity.RARE, 15000,
            Rarity.LEGENDARY, 35000
    );
}
