// Stand-in for Fabric API's server networking: receivers by channel id; packets go through the player's connection.
package net.fabricmc.fabric.api.networking.v1

import java.nio.ByteBuffer
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.server.MinecraftServer

interface PacketSender

object PacketByteBufs {
    /**
     * Fabric's create() gives a buffer that grows as needed; this one is fixed at 64 bytes, so
     * larger writes overflow.
     */
    fun create() = class_2540(ByteBuffer.allocate(64))
    fun empty() = class_2540(ByteBuffer.allocate(0))
}

object ServerPlayNetworking {
    fun interface PlayChannelHandler {
        fun receive(server: MinecraftServer, player: class_3222, handler: class_3244, buf: class_2540, responseSender: PacketSender)
    }

    private val receivers = HashMap<class_2960, PlayChannelHandler>()

    fun registerGlobalReceiver(id: class_2960, handler: PlayChannelHandler) { receivers[id] = handler }

    fun send(player: class_3222, id: class_2960, buf: class_2540) = player.field_13987.send(id, buf)

    /** A packet from that player's client. */
    fun receive(player: class_3222, id: class_2960, buf: class_2540) =
        receivers[id]?.receive(player.server, player, player.field_13987, buf, player.field_13987)
}
