/*
 * Keeps a client-side record of which players are currently shown as typing. Each received
 * typing-status packet carries one player UUID. If that player is not already marked, the UUID is
 * stored and a coroutine removes it after the client typing timeout. isTyping(player) is the query
 * side and returns false for any UUID not in the map.
 */
package com.welvelin.fairydots

import com.welvelin.fairydots.packets.TypingStatusPacket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.class_1657
import net.minecraft.class_2540
import net.minecraft.class_310
import net.minecraft.class_634

@Environment(EnvType.CLIENT)
class TypingPlayersManager {
    companion object {
        val inst = TypingPlayersManager()
    }

    /**
     * Stored values are only ever true, so a key being present is what marks a player as typing;
     * the concurrent map is needed because removals run on coroutine threads.
     */
    private val typingPlayers = ConcurrentHashMap<UUID, Boolean>()

    private fun setUpTypingTimeout(uuid: UUID) {
        GlobalScope.launch {
            delay(Settings.CLIENT_TYPING_TIMEOUT)

            typingPlayers.remove(uuid)
        }
    }

    private fun isTyping(uuid: UUID): Boolean {
        return typingPlayers.getOrDefault(uuid, false)
    }

    fun isTyping(player: class_1657): Boolean {
        return isTyping(player.method_5667())
    }

    fun register() {
        ClientPlayNetworking.registerGlobalReceiver(TypingStatusPacket.ID) { client: class_310, handler: class_634, buf: class_2540, responseSender: PacketSender ->
            val playerUuid = buf.method_10790()

            // Packets for a player who is already marked are ignored, so the mark expires one
            // timeout after the first packet rather than the last; a packet arriving after removal
            // marks the player again.
            if (!isTyping(playerUuid)) {
                typingPlayers[playerUuid] = true

                setUpTypingTimeout(playerUuid)
            }
        }
    }
}
