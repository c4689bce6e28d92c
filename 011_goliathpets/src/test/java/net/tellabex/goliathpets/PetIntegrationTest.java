package net.tellabex.goliathpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.MUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import net.tellabex.goliathboosters.GoliathBoosters;
import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathcrates.GoliathCrates;
import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.CPlayer;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;
import net.tellabex.goliathpets.engine.PetItemEngine;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.integrations.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathpets.integrations.goliathcrates.IntegrationGoliathCrates;
import net.tellabex.goliathpets.integrations.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathpets.objects.PetType;
import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/**
 * For the integrations: the Money and Token pets with GoliathBoosters (006), the Lucky pet with
 * GoliathCrates (007), the Grinder pet with GoliathStacker (015). Every one of these is licence-gated: the tests run
 * what follows their checks (GoliathStacker is only marked enabled, so that the pets' integration with it turns on).
 */
class PetIntegrationTest {
    private static Server server;
    private static final List<LogRecord> severe = new ArrayList<>();
    private static final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) { if (record.getLevel() == Level.SEVERE) severe.add(record); }
        @Override
        public void flush() { }
        @Override
        public void close() { }
    };
    private Player steve;

    @BeforeAll
    static void start() {
        server = startAll(null);
        GoliathPets.get().getLogger().addHandler(handler);
    }

    @AfterAll
    static void stop() {
        GoliathPets.get().getLogger().removeHandler(handler);
        server.shutdown();
    }

    /** Each test has a player of its own. */
    @BeforeEach
    void join(TestInfo info) {
        steve = server.join(info.getTestMethod().get().getName().substring(0, 12));
    }

    /**
     * A clean server folder (with that Conf stored, if given), the plug-ins loaded, every licence check refusing,
     * then what follows the checks run.
     */
    static Server startAll(String confJson) {
        GoliathPetsTest.delete(new File("mstore"));
        GoliathPetsTest.delete(new File("plugins"));
        if (confJson != null) {
            File conf = new File("mstore/goliathpets_conf/instance.json");
            conf.getParentFile().mkdirs();
            try {
                Files.write(conf.toPath(), confJson.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Server server = Server.start(new File("."), "Vault", "GoliathSkyBlock", "GoliathBoosters", "GoliathCrates", "GoliathStacker", "GoliathPets");
        GoliathSkyBlock skyBlock = GoliathSkyBlock.get();
        GoliathBoosters boosters = GoliathBoosters.get();
        GoliathCrates crates = GoliathCrates.get();
        GoliathPets pets = GoliathPets.get();
        for (JavaPlugin plugin : new JavaPlugin[] {skyBlock, boosters, crates, pets}) assertFalse(plugin.isEnabled(), plugin.getName() + "'s licence check refuses");
        // in the server's order: the pets before GoliathSkyBlock, GoliathStacker and GoliathBoosters
        crates.markEnabled();
        crates.onEnableInner();
        crates.onEnablePost();
        pets.markEnabled();
        pets.onEnableInner();
        skyBlock.markEnabled();
        skyBlock.onEnableInner();
        skyBlock.onEnablePost();
        server.tick(2);
        ((JavaPlugin) Bukkit.getPluginManager().getPlugin("GoliathStacker")).markEnabled();
        boosters.markEnabled();
        boosters.onEnableInner();
        boosters.onEnablePost();
        return server;
    }

    static ActivePetWrapper selectPet(Server server, Player player, PetType type, int level) {
        player.setItemInHand(PetItemEngine.get().getPetItemStack(type, level, 0));
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null));
        PPlayer pPlayer = PPlayer.get(player);
        List<ActivePetWrapper> pets = pPlayer.getActivePetWrappers();
        pPlayer.setActivePetId(pets.get(pets.size() - 1));
        return pPlayer.getActivePetWrapper();
    }

    private ActivePetWrapper selectPet(PetType type, int level) { return selectPet(server, steve, type, level); }

    static BoosterWrapper shown(Server server, Player player, BoosterType type) {
        BoosterDisplayEvent event = new BoosterDisplayEvent(player, new ArrayList<>(), type);
        server.getPluginManager().callEvent(event);
        return event.getActiveBoosters().isEmpty() ? null : event.getActiveBoosters().get(0);
    }

    private BoosterWrapper shown(BoosterType type) { return shown(server, steve, type); }

    @Test
    void theIntegrationsTurnOn() {
        assertTrue(IntegrationGoliathBoosters.get().isIntegrationActive());
        assertTrue(IntegrationGoliathCrates.get().isIntegrationActive());
        assertTrue(IntegrationGoliathStacker.get().isIntegrationActive());
    }

    @Test
    void moneyPetRaisesTheMoneyBoost() {
        ActivePetWrapper pet = selectPet(PetType.MONEY_PET, 10);
        assertEquals(2, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.MONEY), "(int) (0.2 * 10 + 0.6)");
        assertEquals(10, pet.getExp());
        assertEquals(0, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN));

        BoosterWrapper shown = shown(BoosterType.MONEY);
        assertEquals("Money Pet", shown.getDescription());
        assertEquals(BoosterTarget.PERSONAL, shown.getTarget());
        assertEquals(2, shown.getPercentage());

        selectPet(PetType.MONEY_PET, 1000);
        assertEquals(250, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.MONEY));
    }

    @Test
    void tokenPetRaisesTheTokenBoostUpTo610() {
        selectPet(PetType.TOKEN_PET, 2000);
        assertEquals(400, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN));
        assertEquals(400, shown(BoosterType.TOKEN).getPercentage());
        selectPet(PetType.TOKEN_PET, 3000);
        assertEquals(610, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN));
        assertEquals(0, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.MONEY));
    }

    @Test
    void locationBoostsWithoutAPlayerAreLeftAlone() {
        selectPet(PetType.MONEY_PET, 1000);
        assertEquals(0, BoosterEngine.get().getCombinedTotalBoost(steve.getLocation(), BoosterType.MONEY));
        selectPet(PetType.TOKEN_PET, 1000);
        assertEquals(0, BoosterEngine.get().getCombinedTotalBoost(steve.getLocation(), BoosterType.TOKEN));
        assertTrue(severe.isEmpty(), () -> String.valueOf(severe.get(0).getThrown()));
    }

    @Test
    void luckyPetGivesAnExtraCrateReward() {
        Block block = server.getWorlds().get(0).getBlockAt(10, 64, 10);
        block.setType(Material.CHEST);
        CrateEntity crate = new CrateEntity(false, Material.CHEST, "&bTest", MUtil.list("&bTest Crate"), MUtil.list("&a{player} opened {display}"),
                MUtil.list(new RewardWrapper(1, new ItemStackWrapper(Material.DIAMOND, 1, (short) 0, "&bOne key"),
                        MUtil.list("crate give {player} example 1"), "One key")));
        CrateEntityColl.get().attach(crate, "test");
        crate.load(crate);
        crate.sync();
        crate.addCrateLocation(block.getLocation());
        CPlayer.get(steve).addKeys("test", 1);
        steve.setSneaking(true);
        PlayerInteractEvent open = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP);

        server.getPluginManager().callEvent(open);
        assertEquals(1, CPlayer.get(steve).getKeys("example"), "no pet, one reward");

        ActivePetWrapper pet = selectPet(PetType.LUCKY_PET, 1000);
        CPlayer.get(steve).addKeys("test", 1);
        server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
        assertEquals(3, CPlayer.get(steve).getKeys("example"), "the reward and an extra one");
        assertTrue(steve.getReceived().contains("Your Lucky Pet activated, giving you an extra reward."), steve.getReceived());
        assertEquals(10, pet.getExp());
    }

    @Test
    void grinderPetRaisesStackedMobExperience() {
        selectPet(PetType.GRINDER_PET, 500);
        LivingEntity pig = new LivingEntity(EntityType.PIG, steve.getLocation());
        pig.setKiller(steve);
        EntityStackDropItemsEvent event = new EntityStackDropItemsEvent(pig, 40, new ArrayList<>(), 4, EntityStackDeathEvent.DeathReason.PLAYER_KILLED);
        server.getPluginManager().callEvent(event);
        assertEquals(80, event.getExpToDrop(), 1e-9, "40 * 2.0");
        assertEquals(10, PPlayer.get(steve).getActivePetWrapper().getExp());

        EntityStackDropItemsEvent fall = new EntityStackDropItemsEvent(pig, 40, new ArrayList<>(), 4, EntityStackDeathEvent.DeathReason.FALL_DAMAGE);
        server.getPluginManager().callEvent(fall);
        assertEquals(40, fall.getExpToDrop(), 1e-9, "not killed by a player");
    }
}
