/*
 * Base for typed packet wrappers. A subclass passes a new container and its packet type, its
 * setters write into that container, and sendPacket hands the container to ProtocolLib's protocol
 * manager for one player.
 */
package net.tellabex.goliathscoreboard.xlib.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

/**
 * A packet of one type, built on a ProtocolLib packet container, that can be sent to a player.
 */
public abstract class AbstractPacket {
    protected PacketContainer handle;

    protected AbstractPacket(PacketContainer handle, PacketType type) {
        if (handle == null) throw new IllegalArgumentException("Packet handle cannot be null.");
        // A container of another type is refused, so the field indices a subclass writes to match
        // the packet layout that subclass assumes.
        if (handle.getType() != type) throw new IllegalArgumentException(handle.getType() + " is not a packet of type " + type);
        this.handle = handle;
    }

    public PacketContainer getHandle() {
        return handle;
    }

    public void sendPacket(Player receiver) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, getHandle());
        } catch (InvocationTargetException e) {
            // The checked send failure is rethrown unchecked, so callers need no throws clause but
            // still see the failure.
            throw new RuntimeException("Cannot send packet.", e);
        }
    }
}
