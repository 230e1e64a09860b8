/*
 * Relays a player's chat-key signal to nearby players as a typing status, throttled per player.
 * register() must run once to install the receiver. After that, each incoming packet is queued
 * onto the server thread and checked against that player's last relay time in lastRelayed. If
 * enough time has passed, a status packet is encoded for every other player inside the radius.
 */
package fairy.fairydots.handlers

import com.welvelin.fairydots.Settings
import com.welvelin.fairydots.packets.ChatKeyPressedPacket
import com.welvelin.fairydots.packets.TypingStatusPacket
import java.util.UUID
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2540
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.server.MinecraftServer

class ChatKeyPressedPacketHandler {
    companion object {
        val instance = ChatKeyPressedPacketHandler()
    }
    /**
     * Last relay time in epoch milliseconds per player UUID; read and written only inside
     * server.execute.
     */
    private val lastRelayed = HashMap<UUID, Long>()
    private fun createStatusPacket(player: class_3222): class_2540{
        val packetBuf = PacketByteBufs.create()
        TypingStatusPacket.encode(player, packetBuf)

        return packetBuf
    }

    private fun sendPacket(player: class_3222, otherPlayer: class_3222){
        // A fresh buffer is encoded for each recipient, so no buffer is shared between sends.
        val packet = createStatusPacket(player)
        ServerPlayNetworking.send(otherPlayer, TypingStatusPacket.ID, packet)
    }

    private fun sendStatusPacketToAll(server: MinecraftServer, player: class_3222){
        // Notify every other player within 50 blocks
        server.method_3760().method_14571().parallelStream()
            .filter { other -> other != player }
            .filter { other -> other.method_5858(player) < 50 * 50 }
            .forEach { other -> sendPacket(player, other) }
    }

    private fun handlePacket(
        server: MinecraftServer,
        player: class_3222,
        handler: class_3244,
        buf: class_2540?,
        responseSender: PacketSender
    ) {
        server.execute {
            val now = System.currentTimeMillis()
            // A missing entry counts as 0. Example: last relay at 1000, now 1200, so 200 ms have
            // passed; with a limit of 500 the packet is dropped and the stored time stays 1000.
            if (now - (lastRelayed[player.method_5667()] ?: 0L) < Settings.SERVER_TYPING_RATE_LIMIT) return@execute
            lastRelayed[player.method_5667()] = now
            sendStatusPacketToAll(server, player)
        }
    }

    fun register(){
        // The reference binds handlePacket to this instance, so every packet shares one
        // lastRelayed map.
        ServerPlayNetworking.registerGlobalReceiver(ChatKeyPressedPacket.ID, ::handlePacket)

    }
}
