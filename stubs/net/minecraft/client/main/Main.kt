// The start (an example), standing in for Minecraft's: it loads the mod through Knot and does the host's part.
package net.minecraft.client.main

import com.welvelin.fairydots.packets.ChatKeyPressedPacket
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.Knot
import net.minecraft.*
import net.minecraft.server.MinecraftServer

/** Alex is this client; Steve is 10 blocks away, Notch 100. */
fun joinPlayers(client: class_310) = MinecraftServer().run { listOf(join("Alex", 0.0, client), join("Steve", 10.0), join("Notch", 100.0)) }

fun above(name: String) = class_1007().apply { render(class_742(name), 0f, 0f, class_4587(), class_4597(), 0) }.labels

fun main(args: Array<String>) {
    Knot.load()
    val client = class_310().apply { field_1755 = class_408() }
    val (_, steve, notch) = joinPlayers(client)
    ServerPlayNetworking.receive(steve, ChatKeyPressedPacket.ID, PacketByteBufs.empty())
    // The first argument is seconds, with 20 ticks to a second.
    for (tick in 0 until (args.firstOrNull()?.toInt() ?: 10) * 20) {
        client.tick()
        if (tick % 10 == 0) println("${tick / 20.0}s: ${above("Steve")} ${above("Notch")}, typing_status sent to Steve ${steve.field_13987.sent.size}, to Notch ${notch.field_13987.sent.size}")
        Thread.sleep(50)
    }
}
