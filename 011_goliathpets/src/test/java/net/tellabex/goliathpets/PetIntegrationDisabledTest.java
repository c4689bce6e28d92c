package net.tellabex.goliathpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathpets.objects.PetType;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * For the integrations: pet types listed in the stored Conf's disabledPetTypes do nothing.
 */
class PetIntegrationDisabledTest {
    private static Server server;

    @BeforeAll
    static void start() { server = PetIntegrationTest.startAll("{\"disabledPetTypes\":[\"MONEY_PET\",\"GRINDER_PET\"]}"); }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void disabledIntegrationPetTypesDoNothing() {
        Player steve = server.join("Steve");
        PetIntegrationTest.selectPet(server, steve, PetType.MONEY_PET, 1000);
        assertEquals(0, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.MONEY));
        assertNull(PetIntegrationTest.shown(server, steve, BoosterType.MONEY));

        PetIntegrationTest.selectPet(server, steve, PetType.GRINDER_PET, 500);
        LivingEntity pig = new LivingEntity(EntityType.PIG, steve.getLocation());
        pig.setKiller(steve);
        EntityStackDropItemsEvent event = new EntityStackDropItemsEvent(pig, 40, new ArrayList<>(), 4, EntityStackDeathEvent.DeathReason.PLAYER_KILLED);
        server.getPluginManager().callEvent(event);
        assertEquals(40, event.getExpToDrop(), 1e-9);

        PetIntegrationTest.selectPet(server, steve, PetType.TOKEN_PET, 3000);
        assertEquals(610, BoosterEngine.get().getCombinedTotalBoost(steve, BoosterType.TOKEN), "a type not listed still works");
    }
}
