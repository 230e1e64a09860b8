// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import java.util.concurrent.CopyOnWriteArrayList
import net.minecraft.class_310

object ClientTickEvents {
    fun interface EndTick { fun onEndTick(client: class_310) }

    /**
     * Fabric API's Event dispatches through invoker(); this one has none, so callers walk
     * listeners directly.
     */
    class Event {
        val listeners = CopyOnWriteArrayList<EndTick>()
        fun register(listener: EndTick) { listeners += listener }
    }

    val END_CLIENT_TICK = Event()
}
