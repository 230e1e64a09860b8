// Stand-in for Fabric API's client networking: receivers by channel id; sends reach the server as this client's player.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.*

object ClientPlayNetworking {
    fun interface PlayChannelHandler {
        fun receive(client: class_310, handler: class_634, buf: class_2540, responseSender: PacketSender)
    }

    private val receivers = HashMap<class_2960, PlayChannelHandler>()
    var connection: class_3244? = null

    fun registerGlobalReceiver(id: class_2960, handler: PlayChannelHandler) { receivers[id] = handler }

    // Without a connection this drops the packet, while Fabric API throws.
    fun send(id: class_2960, buf: class_2540) = connection?.let { ServerPlayNetworking.receive(it.player, id, buf) }

    fun receive(client: class_310, id: class_2960, buf: class_2540) = class_634().let { receivers[id]?.receive(client, it, buf, it) }
}
