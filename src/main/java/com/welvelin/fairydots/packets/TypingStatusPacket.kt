package com.welvelin.fairydots.packets

import com.welvelin.fairydots.Settings
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_3222

class TypingStatusPacket {
    companion object {
        val ID = class_2960(Settings.MOD_ID, "typing_status")

        /**
         * Writes only the typing player's UUID, which TypingPlayersManager reads back with the
         * matching buffer call to mark that player.
         */
        fun encode(typingPlayer: class_3222, buf: class_2540) {
            buf.method_10797(typingPlayer.method_5667())
        }
    }
}
