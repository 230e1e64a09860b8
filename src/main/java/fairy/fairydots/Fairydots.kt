/*
 * Mod entry point that registers the chat-key-pressed packet handler; its logger name is the same
 * literal as Settings.MOD_ID.
 */
package fairy.fairydots

import fairy.fairydots.handlers.ChatKeyPressedPacketHandler
import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object Fairydots : ModInitializer {
	private val logger = LoggerFactory.getLogger("fairy-dots")
	override fun onInitialize() {
		ChatKeyPressedPacketHandler.instance.register()
	}
}
