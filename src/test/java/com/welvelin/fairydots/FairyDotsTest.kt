/*
 * Runs the mod end to end in one JVM. The companion loads the mod through Knot, then joins Alex
 * (this client), Steve and Notch at x 0, 10 and 100. Each test snapshots how many ids every player
 * has been sent, acts, and compares. All tests share one client and one set of players, so counts
 * and any rate-limit state carry over from one test to the next.
 */
package com.welvelin.fairydots

import com.welvelin.fairydots.packets.ChatKeyPressedPacket
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.Knot
import net.minecraft.*
import net.minecraft.client.main.*

class FairyDotsTest {
    companion object {
        /**
         * Runs first so the mixins are in place when the client and players are created.
         */
        init { Knot.load() }
        val client = class_310()
        val players = joinPlayers(client)
    }

    private fun sent() = players.map { it.field_13987.sent.size }
    // Per-player count sent since the snapshot: for example, now [3,5,2] minus before [2,5,2]
    // gives [1,0,0].
    private fun sentSince(before: List<Int>) = sent().zip(before, Int::minus)
    private fun steveTypes() = ServerPlayNetworking.receive(players[1], ChatKeyPressedPacket.ID, PacketByteBufs.empty())
    private fun ticks(count: Int) = repeat(count) { client.tick(); Thread.sleep(50) }
    // Presses or releases the a key in the window titled Minecraft through xdotool, so an X
    // display is needed; waitFor blocks until the command exits.
    private fun key(action: String) = ProcessBuilder("xdotool", "search", "--name", "Minecraft", action, "--window", "%1", "a").start().waitFor()

    @Test
    fun relaySendsStatusOnlyToOtherPlayersNearby() {
        val before = sent()
        steveTypes()
        // Alex, 10 blocks from Steve, gets one status, while Steve, the sender, and Notch, 90
        // blocks away, get none.
        assertEquals(listOf(1, 0, 0), sentSince(before))
        steveTypes()
        assertEquals(listOf(1, 0, 0), sentSince(before), "again within the rate limit")
    }

    @Test
    fun detectionSendsOnlyWithChatOpenAndKeyDown() {
        val before = sent()
        client.field_1755 = class_408()
        ticks(4)
        assertEquals(before, sent(), "chat open, no key down")
        key("keydown")
        client.field_1755 = null
        ticks(4)
        assertEquals(before, sent(), "key down, chat closed")
        client.field_1755 = class_408()
        ticks(1)
        // The status goes out as Alex, so only Steve, 10 blocks away, receives it.
        assertEquals(listOf(0, 1, 0), sentSince(before), "key down, chat open")
        key("keyup")
    }

    @Test
    fun dotsAboveTypingPlayerUntilTimeout() {
        steveTypes()
        val labels = above("Steve").joinToString()
        // The dots are a second label 0.25 higher than the name.
        assertTrue(Regex("Steve at 0.0, \\.{1,6} at 0.25").matches(labels), labels)
        assertEquals(listOf("Notch at 0.0"), above("Notch"))
        Thread.sleep(Settings.CLIENT_TYPING_TIMEOUT + 300)
        assertEquals(listOf("Steve at 0.0"), above("Steve"))
    }
}
