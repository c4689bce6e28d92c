package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's Packet: something sent to a client.
 */
public interface Packet {
}
