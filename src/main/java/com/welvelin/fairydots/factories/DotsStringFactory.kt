package com.welvelin.fairydots.factories

import com.welvelin.fairydots.Settings
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class DotsStringFactory {
    companion object {
        val inst = DotsStringFactory()
    }


    /**
     * Given a visibility condition, return a String representing the animated dots (...)
     */
    fun getAnimatedDotsIfVisible(isTyping: Boolean): String? {
        return if (isTyping) getAnimatedDots() else null
    }

    /**
     * Get a String representing the animated dots (...)
     */
    private fun getAnimatedDots (): String {
        val currentTime = System.currentTimeMillis()
        // Advances every 500 ms through 0..5, giving 1 to 6 dots; e.g. 1750 ms gives 3, so four
        // dots.
        val numberOfDots = (currentTime / Settings.CLIENT_DOT_SPEED) % 6

        return ".".repeat((numberOfDots + 1).toInt())
    }
}
