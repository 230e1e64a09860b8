/*
 * Mod entry point whose initialization only registers the chat-key-pressed packet handler from the
 * fairy.fairydots.handlers package.
 */
package com.welvelin.fairydots

import fairy.fairydots.handlers.ChatKeyPressedPacketHandler
import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object FairyDots : ModInitializer {
	private val logger = LoggerFactory.getLogger(Settings.MOD_ID)
	override fun onInitialize() {
		ChatKeyPressedPacketHandler.instance.register()
	}
}
