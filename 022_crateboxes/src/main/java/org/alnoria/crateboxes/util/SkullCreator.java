/*
 * Builds a textured head through NmsExtras. The profile UUID is name-based, taken from the UTF-8
 * bytes of the base64 text, so the same texture always gets the same UUID.
 */
package org.alnoria.crateboxes.util;

import com.massivecraft.massivecore.nms.NmsExtras;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class SkullCreator {

    /**
     * A player head wearing the given base64 texture; one texture always gives the same head.
     */
    public static ItemStack itemFromBase64(String base64) {
        return NmsExtras.get().getSkullItem(base64, UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), "");
    }
}
