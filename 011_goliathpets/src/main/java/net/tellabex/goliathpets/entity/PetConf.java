/*
 * Maps each configured pet type to the data that represents it. That data is a short display name,
 * the head item shown for the pet (texture value, coloured title and lore) and the type itself.
 * The map starts with seven entries: medic, mining, arcane, grinder, token, money and lucky. Each
 * entry's key is repeated as the last argument inside its wrapper, so the two must be kept in step
 * when an entry is added or edited. All three getters read this one map by type. Like Conf, the
 * instance is a static singleton that must be set before get() is used.
 */
package net.tellabex.goliathpets.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.Map;

import net.tellabex.goliathpets.entity.wrapper.PetEntityWrapper;
import net.tellabex.goliathpets.entity.wrapper.PetItemWrapper;
import net.tellabex.goliathpets.objects.PetType;

/**
 * Every lore holds {level}, {exp} and {requiredExp} placeholders, followed by a rarity line. Medic
 * is common, mining and arcane are uncommon, grinder, token and money are rare, and lucky is
 * legendary. The rarity line carries its own colour code: grey for common, green for uncommon,
 * aqua for rare and gold for legendary. The item titles, by contrast, all share the same &a&l
 * prefix. The long strings first in each PetItemWrapper are texture values, passed through
 * unchanged.
 */
public class PetConf extends Entity<PetConf> {

    /**
     * Static holder for the live instance; get returns null until set has been called.
     */
    private static PetConf i;
    public static PetConf get() { return i; }
    /**
     * Replaces the instance that all static get() callers see from then on.
     */
    public static void set(PetConf i) { PetConf.i = i; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    protected Map<PetType, PetEntityWrapper> petEntityWrappers = MUtil.map(

            PetType.MEDIC_PET, new PetEntityWrapper(
                    "Medic",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDFhNmE0MTFiODAyYjIyZTUzMjQ3OTVjZTM0ZTNjYWU0YTgzNzk2YTE4ZDkyMzMyNjY2Y2JmMjE0ODhjMCJ9fX0=",
                            "&a&lMedic Pet",
                            MUtil.list(
                                    " ",
                                    "&7The medic pet has a chance to",
                                    "&7completely heal you.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&7&lCOMMON PET"
                            )
                    ),
                    PetType.MEDIC_PET
            ),

            PetType.MINING_PET, new PetEntityWrapper(
                    "Miner",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjQ5OWZkZGY4ZjQ2YjZkZTI1NDYyZWY4ZWEzNmZhZmI3ZjY3MTM2OTI3MWY4YWRjYzM2Y2MwY2IxYWI4In19fQ==",
                            "&a&lMiner Pet",
                            MUtil.list(
                                    " ",
                                    "&7The miner pet will give you",
                                    "&7more exp while mining.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&a&lUNCOMMON PET"
                            )
                    ),
                    PetType.MINING_PET
            ),

            PetType.ARCANE_PET, new PetEntityWrapper(
                    "Arcane",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjY5ZjExMzU5NjEzMTdhMDRjYWQ4Yjc1YWIyMmE2YTE1NjExZjg5ZjQxNzg5Mjg4OWI2MTNhZjVhNTVhM2UyMyJ9fX0=",
                            "&a&lArcane Pet",
                            MUtil.list(
                                    " ",
                                    "&7The arcane pet has a chance to evade",
                                    "&7incoming attacks from your enemies.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&a&lUNCOMMON PET"
                            )
                    ),
                    PetType.ARCANE_PET
            ),

            PetType.GRINDER_PET, new PetEntityWrapper(
                    "Grinder",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGM2NTcwZjEyNDI5OTJmNmViYTIzZWU1ODI1OThjMzllM2U3NDUzODMyNzNkZWVmOGIzOTc3NTgzZmUzY2Y1In19fQ==",
                            "&a&lGrinder Pet",
                            MUtil.list(
                                    " ",
                                    "&7The grinder pet will give you",
                                    "&7more exp while grinding.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&b&lRARE PET"
                            )
                    ),
                    PetType.GRINDER_PET
            ),

            PetType.TOKEN_PET, new PetEntityWrapper(
                    "Token",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzFkODI3YTVkZWNiMGFlNzMwYWJiNjk2MTc3NzZlMTg5NGYyYmRiNDY5Njg1NDA0MzMxMTVkMzY4OGZiYWMzOCJ9fX0=",
                            "&a&lToken Pet",
                            MUtil.list(
                                    " ",
                                    "&7The token pet will give you",
                                    "&7a permanent token booster.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&b&lRARE PET"
                            )
                    ),
                    PetType.TOKEN_PET
            ),

            PetType.MONEY_PET, new PetEntityWrapper(
                    "Money",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTM2ZTk0ZjZjMzRhMzU0NjVmY2U0YTkwZjJlMjU5NzYzODllYjk3MDlhMTIyNzM1NzRmZjcwZmQ0ZGFhNjg1MiJ9fX0=",
                            "&a&lMoney Pet",
                            MUtil.list(
                                    " ",
                                    "&7The money pet will give you",
                                    "&7a permanent money booster.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&b&lRARE PET"
                            )
                    ),
                    PetType.MONEY_PET
            ),

            PetType.LUCKY_PET, new PetEntityWrapper(
                    "Lucky",
                    new PetItemWrapper(
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==",
                            "&a&lLucky Pet",
                            MUtil.list(
                                    " ",
                                    "&7Gives the possibility to find",
                                    "&7multiple rewards when opening",
                                    "&7a crate, or scroll.",
                                    " ",
                                    "&eLevel: &f{level}",
                                    "&eEXP: &f{exp}/{requiredExp}",
                                    " ",
                                    "&6&lLEGENDARY PET"
                            )
                    ),
                    PetType.LUCKY_PET
            )


    );

    // -------------------------------------------- //
    // GETTERS/SETTERS
    // -------------------------------------------- //

    public String getPetDisplayName(PetType petType) {
        // The display name is the short name given first to each wrapper, such as "Medic" for
        // MEDIC_PET, not the coloured item title. Callers must pass a type that has an entry in
        // the map, because the lookup result is dereferenced directly.
        return this.petEntityWrappers.get(petType).getPetName();
    }

    public ItemStackWrapper getPetItemWrapper(PetType petType) {
        // This is the same lookup as getPetDisplayName but returns the wrapper's item instead of
        // its name. The same precondition on the type holds.
        return this.petEntityWrappers.get(petType).getItemWrapper();
    }

    public PetEntityWrapper getPetEntityWrapper(PetType petType) {
        // Unlike the other two getters, this returns the entry itself without dereferencing it. A
        // type with no entry is therefore left for the caller to handle.
        return this.petEntityWrappers.get(petType);
    }

}
