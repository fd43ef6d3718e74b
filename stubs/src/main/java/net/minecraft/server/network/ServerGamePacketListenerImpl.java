// Stand-in for Minecraft's server-side connection of a player: it records the packets sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public final class ServerGamePacketListenerImpl {
    private final List<Packet> sent = new ArrayList<>();

    public void send(Packet packet) {
        sent.add(packet);
    }

    public List<Packet> sent() {
        return sent;
    }
}
