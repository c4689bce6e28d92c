/*
 * Holds one player's side of an active trade: the items they placed, keyed by trade window slot,
 * plus their accept status and the trade window they are viewing. Both players' windows share the
 * two wrappers, so a status or item change made by one window is seen by the other on its next
 * refresh. Items can be handed to a player on close, and the slot map can be serialized to JSON
 * for the trade log.
 */
package net.tellabex.goliathtrade.entity.wrapper;

import com.massivecraft.massivecore.util.Base64SerializationUtil;
import com.massivecraft.massivecore.util.InventoryUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tellabex.goliathtrade.GoliathTrade;
import net.tellabex.goliathtrade.gui.TradeGui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ActiveTradeItemsWrapper {

    // -------------------------------------------- //
    // FIELDS //
    // -------------------------------------------- //

    private transient TradeGui.TradeAcceptStatus acceptStatus = TradeGui.TradeAcceptStatus.PENDING;
    /**
     * Transient like the status, so only the slot map and the player id are serialized;
     * TradeGui.updateStatus reads this reference and needs it set before any item change.
     */
    private transient TradeGui tradeGui;

    /**
     * Keys are left-half slot numbers from Conf.playerOneSlots; the other player's window maps
     * them to its right half.
     */
    private Map<Integer, ItemStack> itemStackMap = new HashMap<>();

    private UUID playerUUID;

    // -------------------------------------------- //
    // CONSTRUCTOR //
    // -------------------------------------------- //

    public ActiveTradeItemsWrapper(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    // -------------------------------------------- //
    // GETTERS AND SETTERS //
    // -------------------------------------------- //

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public Map<Integer, ItemStack> getItemStackMap() {
        // Returns a copy so callers iterating it are not affected by later adds or removes.
        return new HashMap<>(itemStackMap);
    }

    public void addItemStack(int slot, ItemStack itemStack) {
        this.itemStackMap.put(slot, itemStack);
    }

    public void removeItemStack(int slot) {
        this.itemStackMap.remove(slot);
    }

    /**
     * True when no item is recorded for the slot, regardless of what the inventory currently shows
     * there.
     */
    public boolean isEmpty(int slot) {
        return !this.itemStackMap.containsKey(slot);
    }

    public void giveItems(Player player) {
        // Hands over every recorded item via InventoryUtil.giveItemStack; the map itself is not
        // cleared.
        this.itemStackMap.values().forEach(itemStack -> InventoryUtil.giveItemStack(player, itemStack));
    }

    /**
     * Encodes each item as a Base64 string, then writes the slot-to-string map as JSON with the
     * plugin's Gson, for example {"0":"<base64>"}.
     */
    public String getDatabaseObject() {
        Map<Integer, String> serializedMap = new HashMap<>();
        this.itemStackMap.forEach((slot, itemStack) -> {
            serializedMap.put(slot, Base64SerializationUtil.get().itemStackToBase64(itemStack));
        });
        return GoliathTrade.get().getGson().toJson(serializedMap);
    }

    public TradeGui.TradeAcceptStatus getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(TradeGui.TradeAcceptStatus acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setTradeGui(TradeGui tradeGui) {
        this.tradeGui = tradeGui;
    }

    public TradeGui getTradeGui() {
        return tradeGui;
    }
}
