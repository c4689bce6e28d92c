package net.minecraft.server.v1_13_R2;

import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

/**
 * Stand-in for the server's GameProfileSerializer: a profile written into an NBT compound (Id, Name, and each
 * property under Properties) and read back.
 */
public final class GameProfileSerializer {

    private GameProfileSerializer() { }

    public static NBTTagCompound serialize(NBTTagCompound tag, GameProfile profile) {
        if (profile.getName() != null) tag.setString("Name", profile.getName());
        if (profile.getId() != null) tag.setString("Id", profile.getId().toString());
        if (!profile.getProperties().isEmpty()) {
            NBTTagCompound properties = new NBTTagCompound();
            for (String key : profile.getProperties().keySet()) {
                int i = 0;
                for (Property property : profile.getProperties().get(key)) {
                    NBTTagCompound value = new NBTTagCompound();
                    value.setString("Value", property.getValue());
                    if (property.getSignature() != null) value.setString("Signature", property.getSignature());
                    // Each property becomes its own compound under the name plus "#" and its
                    // index, while the server keeps one list of compounds under each property
                    // name; deserialize cuts the key back at its last "#" to match.
                    properties.set(key + "#" + i++, value);
                }
            }
            tag.set("Properties", properties);
        }
        return tag;
    }

    /** The profile, or null when the compound has neither an id nor a name. */
    public static GameProfile deserialize(NBTTagCompound tag) {
        String name = tag.hasKey("Name") ? tag.getString("Name") : null;
        UUID id = null;
        try {
            if (tag.hasKey("Id")) id = UUID.fromString(tag.getString("Id"));
        } catch (IllegalArgumentException ignored) {
        }
        if (id == null && name == null) return null;
        GameProfile profile = new GameProfile(id, name);
        for (Map.Entry<String, Object> e : tag.getCompound("Properties").toMap().entrySet()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> value = (Map<String, Object>) e.getValue();
            String key = e.getKey().substring(0, e.getKey().lastIndexOf('#'));
            profile.getProperties().put(key, new Property(key, String.valueOf(value.get("Value")), (String) value.get("Signature")));
        }
        return profile;
    }
}
