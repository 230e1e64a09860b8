/*
 * Client entry point that starts the tick-based key polling, which sends packets, and registers
 * the receiver that marks typing players; the two registrations do not depend on each other.
 */
package fairy.fairydots

import com.welvelin.fairydots.TypingPlayersManager
import com.welvelin.fairydots.handlers.ClientTypingHandler
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object FairydotsClient : ClientModInitializer {
    override fun onInitializeClient() {
        ClientTypingHandler.inst.register()
        TypingPlayersManager.inst.register()
    }
}
