/*
 * On each client tick, if the current screen is a class_408 and any key in the GLFW range 0x20 to
 * 0x5D is held, sends an empty chat-key-pressed packet to the server. register hooks tick into the
 * end-of-client-tick event. As a result, one packet can go out every tick for as long as a key
 * stays down.
 */
package com.welvelin.fairydots.handlers

import com.welvelin.fairydots.packets.ChatKeyPressedPacket
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_310
import net.minecraft.class_408
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
class ClientTypingHandler {
    companion object {
        val inst = ClientTypingHandler()
    }

    private fun notifyServerAboutTyping() {
        ClientPlayNetworking.send(ChatKeyPressedPacket.ID, PacketByteBufs.empty())
    }

    private fun isTyping(client: class_310): Boolean {
        // 0x41-0x5A is the alphabet
        // 0x30-0x39 is 0-9
        if (client.field_1755 !is class_408) {
            return false
        }

        // until excludes 0x5E, so codes 0x20 through 0x5D are polled, and the loop stops at the
        // first one found pressed.
        for (key in 0x20 until 0x5E) {
            if (GLFW.glfwGetKey(client.method_22683().method_4490(), key) == GLFW.GLFW_PRESS) {
                return true
            }
        }

        return false
    }

    private fun tick(client: class_310) {
        if (isTyping(client)) {
            notifyServerAboutTyping()
        }
    }

    fun register() {
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            tick(client)
        }
    }
}
