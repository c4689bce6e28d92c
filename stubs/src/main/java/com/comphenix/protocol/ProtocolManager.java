package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.entity.Player;

/**
 * Stand-in for ProtocolLib's ProtocolManager: a packet sent to a player reaches the stand-in player's client, which
 * applies the scoreboard packets to the scoreboard it shows (Player.getClientScoreboard()). As the client does, it
 * ignores a team packet, other than a create, for a team it does not have, and logs a warning.
 */
public class ProtocolManager {

    public void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException {
        if (receiver == null || packet == null) throw new IllegalArgumentException("receiver and packet cannot be null");
        if (!receiver.isOnline()) return;
        Player.ClientScoreboard board = receiver.getClientScoreboard();
        PacketType type = packet.getType();
        if (type == PacketType.Play.Server.SCOREBOARD_OBJECTIVE) {
            String name = packet.getStrings().read(0);
            if (packet.getIntegers().read(0) == 1) board.removeObjective(name);
            else board.setObjective(name, packet.getStrings().read(1));
        } else if (type == PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE) {
            board.setDisplaySlot(packet.getIntegers().read(0), packet.getStrings().read(0));
        } else if (type == PacketType.Play.Server.SCOREBOARD_SCORE) {
            String entry = packet.getStrings().read(0);
            String objective = packet.getStrings().read(1);
            if (packet.getScoreboardActions().read(0) == EnumWrappers.ScoreboardAction.REMOVE) board.resetScore(objective, entry);
            else board.setScore(objective, entry, packet.getIntegers().read(0));
        } else if (type == PacketType.Play.Server.SCOREBOARD_TEAM) {
            String name = packet.getStrings().read(0);
            int mode = packet.getIntegers().read(1);
            Collection<String> entries = new ArrayList<>();
            for (Object entry : packet.getSpecificModifier(Collection.class).read(0)) entries.add(String.valueOf(entry));
            if (mode != 0 && !board.hasTeam(name)) {
                board.getWarnings().add("Received packet for unknown team " + name);
                return;
            }
            if (mode == 1) board.removeTeam(name);
            else if (mode == 0 || mode == 2) board.setTeam(name, packet.getStrings().read(2), packet.getStrings().read(3));
            if (mode == 0 || mode == 3) board.addTeamEntries(name, entries);
            if (mode == 4) board.removeTeamEntries(name, entries);
        } else {
            throw new InvocationTargetException(new IllegalArgumentException("The stand-in client cannot take " + type));
        }
    }
}
