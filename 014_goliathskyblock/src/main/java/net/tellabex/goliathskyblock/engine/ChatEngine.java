package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.guis.bank.IslandManipulateGui;
import net.tellabex.goliathskyblock.objects.ChatMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Fills island placeholders in public chat and routes island-mode chat to members and spies. It
 * also reads one chat line as a bank amount for players waiting on a deposit or withdraw prompt.
 */
public class ChatEngine extends Engine {
    private static final ChatEngine instance = new ChatEngine();
    public static ChatEngine get() {
        return instance;
    }

    private static final String RANK_CHAT_PLACEHOLDER = "{skyblock_rank}";
    private static final String NAME_CHAT_PLACEHOLDER = "{skyblock_name}";

    private final Map<UUID, IslandManipulateGui> listeningDeposits = new HashMap<>();
    private final Map<UUID, IslandManipulateGui> listeningWithdraws = new HashMap<>();
    private final Set<UUID> chatSpies = new HashSet<>();

    /**
     * This handler has no ignoreCancelled. It runs after the LOWEST handlers, so it still rewrites
     * the format of messages they cancelled.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    protected void onPublicChat(AsyncPlayerChatEvent event) {
        // Update chat ranks
        String format = event.getFormat();
        Player player = event.getPlayer();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.getChatMode() != ChatMode.PUBLIC) return;

        Island island = aPlayer.getIsland();

        // Only one placeholder is filled per message. When the format holds both, the name
        // placeholder is left as is.
        if (format.contains(RANK_CHAT_PLACEHOLDER)) {
            if (island.isNone()) {
                event.setFormat(format.replace(RANK_CHAT_PLACEHOLDER, ""));
                return;
            }
            Integer position = island.getIslandTopPosition();
            // An island with no top position shows the configured default position.
            if (position == null) position = Conf.get().islandTopPlaceholderDefaultPosition;
            event.setFormat(format.replace(RANK_CHAT_PLACEHOLDER, NumberUtil.format(position)));
        } else if (format.contains(NAME_CHAT_PLACEHOLDER)) {
            if (island.isNone()) {
                // A player with no island gets the none island's name, shown in italics.
                event.setFormat(format.replace(NAME_CHAT_PLACEHOLDER, Txt.colorize("&o" + island.getName())));
                return;
            }
            event.setFormat(format.replace(NAME_CHAT_PLACEHOLDER, island.getName()));
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    protected void onIslandChat(AsyncPlayerChatEvent event) {
        String message = event.getMessage();
        Player player = event.getPlayer();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer.getChatMode() != ChatMode.ISLAND) return;
        if (listeningWithdraws.containsKey(player.getUniqueId()) || listeningDeposits.containsKey(player.getUniqueId())) return;

        Island island = aPlayer.getIsland();
        // Island chat never reaches public chat, even when the player turns out to have no island.
        event.setCancelled(true);

        if (island.isNone()) {
            ChatMode chatMode = ChatMode.PUBLIC;
            MixinMessage.get().msgOne(player, LangConf.get().msgNoLongerInTeamChat, chatMode.toString());
            aPlayer.setChatMode(chatMode);
            return;
        }

        island.msg(LangConf.get().teamChatFormat, player.getName(), message);
        // Spies in the speaking island already got the line through island.msg, so they are
        // filtered out.
        getChatSpies().stream()
                .filter(aPlayerSpy -> !aPlayerSpy.getIsland().getId().equals(island.getId()))
                .forEach(aPlayerSpy -> aPlayerSpy.msg(LangConf.get().teamChatSpyFormat, player.getName(), message));
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    protected void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        UUID id = player.getUniqueId();
        String chat = event.getMessage();

        long amount;

        try {
            amount = Long.parseLong(chat);
        } catch (Exception ex) {
            // Long.MIN_VALUE marks unparseable input. Typing that exact number is treated the same
            // way.
            amount = Long.MIN_VALUE;
        }

        IslandManipulateGui islandManipulateGui;
        boolean withdraw;

        // A pending prompt is consumed whatever the player types, so invalid input ends it. A
        // pending withdraw wins over a pending deposit.
        if (listeningWithdraws.containsKey(id)) {
            islandManipulateGui = listeningWithdraws.get(id);
            listeningWithdraws.remove(id);
            withdraw = true;
        } else if (listeningDeposits.containsKey(id)) {
            islandManipulateGui = listeningDeposits.get(id);
            listeningDeposits.remove(id);
            withdraw = false;
        } else {
            return;
        }

        // Cancel if listening
        event.setCancelled(true);

        if (amount == Long.MIN_VALUE) {
            Txt.colorizeAndSend(player, LangConf.get().msgBankInvalidNumber);
            return;
        } else if (amount < 0) {
            Txt.colorizeAndSend(player, LangConf.get().msgBankCannotBeLessThanZero);
            return;
        }

        // A withdraw is checked against the island balance and a deposit against the player's
        // balance. An amount of zero passes.
        long balance = withdraw ? islandManipulateGui.getBalanceIsland() : islandManipulateGui.getBalancePlayer();

        // They can't afford.
        if (balance < amount) {
            Txt.colorizeAndSend(player, withdraw ? LangConf.get().msgBankCannotAffordWithdraw : LangConf.get().msgBankCannotAffordDeposit);
            return;
        }

        // The attempt can still refuse after the balance check.
        if (!(withdraw ? islandManipulateGui.attemptWithdraw(amount) : islandManipulateGui.attemptDeposit(amount))) {
            Txt.colorizeAndSend(player, withdraw ? LangConf.get().msgBankCannotAffordWithdraw : LangConf.get().msgBankCannotAffordDeposit);
        }
    }

    public void addListeningDeposit(UUID uuid, IslandManipulateGui islandManipulateGui) {
        listeningDeposits.put(uuid, islandManipulateGui);
    }

    public void addListeningWithdraw(UUID uuid, IslandManipulateGui islandManipulateGui) {
        listeningWithdraws.put(uuid, islandManipulateGui);
    }

    public void setSpyPlayer(UUID uuid) {
        chatSpies.add(uuid);
    }

    public void removeSpyPlayer(UUID uuid) {
        chatSpies.remove(uuid);
    }

    /**
     * Works on a copy because entries are removed during the loop. Offline or no-longer-spying
     * players are pruned and their spy flag is turned off.
     */
    private Set<APlayer> getChatSpies() {
        Set<UUID> initialSet = new HashSet<>(chatSpies);
        Set<APlayer> aPlayers = new HashSet<>();
        for (UUID uuid : initialSet) {
            APlayer aPlayer = APlayer.get(uuid);
            if (aPlayer.isOffline() || !aPlayer.isChatSpy()) {
                chatSpies.remove(uuid);
                aPlayer.setChatSpy(false); // Offline or no longer spying: Disable chat spy.
                continue;
            }
            aPlayers.add(aPlayer);
        }
        return aPlayers;
    }
}
