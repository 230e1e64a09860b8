/*
 * Identifier for the packet the client sends while a key is held; it carries no payload, so encode
 * writes nothing.
 */
package com.welvelin.fairydots.packets

import com.welvelin.fairydots.Settings
import net.minecraft.class_2540
import net.minecraft.class_2960

class ChatKeyPressedPacket {
    companion object {
        val ID = class_2960(Settings.MOD_ID, "chat_key_pressed")

        fun encode(buf: class_2540?) {
            // Empty buffer
        }
    }
}
