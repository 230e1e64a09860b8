// Stand-in for Minecraft's classes (intermediary names): only the members that the mod and the start call.
package net.minecraft

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.server.MinecraftServer
import org.lwjgl.glfw.GLFW

data class class_2960(val namespace: String, val path: String)

class class_2540(private val buffer: ByteBuffer) {
    private val reader = buffer.duplicate()
    fun method_10797(uuid: UUID) = buffer.putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits)
    fun method_10790() = UUID(reader.long, reader.long)
}

open class class_1657(val name: String) {
    fun method_5667(): UUID = UUID.nameUUIDFromBytes(name.toByteArray())
}

class class_742(name: String) : class_1657(name)

class class_3222(val server: MinecraftServer, name: String, private val x: Double, client: class_310?) : class_1657(name) {
    val field_13987 = class_3244(this, client)
    /**
     * Counts only the x difference, unlike Minecraft's, which sums the squared differences on all
     * three axes.
     */
    fun method_5858(other: class_3222) = (x - other.x) * (x - other.x)
}

/** Keeps the ids sent, and hands them to this machine's client. */
class class_3244(val player: class_3222, private val client: class_310?) : PacketSender {
    val sent = CopyOnWriteArrayList<class_2960>()
    init { if (client != null) ClientPlayNetworking.connection = this }
    fun send(id: class_2960, buf: class_2540) {
        sent += id
        if (client != null) ClientPlayNetworking.receive(client, id, buf)
    }
}

class class_3324 {
    val players = CopyOnWriteArrayList<class_3222>()
    fun method_14571() = players
}

class class_634 : PacketSender

class class_408

class class_1041 {
    /**
     * Creates a GLFW window with no graphics context, unlike Minecraft's, which creates an OpenGL
     * one.
     */
    private val handle = GLFW.glfwInit().let {
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API)
        GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0)
    }
    fun method_4490() = handle
}

class class_310 {
    var field_1755: Any? = null
    private val window = class_1041()
    fun method_22683() = window
    fun tick() {
        GLFW.glfwPollEvents()
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(this) }
    }
}

class class_2561(private val string: String) {
    override fun toString() = string
    companion object {
        @JvmStatic fun method_30163(string: String) = class_2561(string)
    }
}

class class_4587 {
    private val heights = ArrayDeque(listOf(0.0))
    fun method_22903() = heights.addLast(heights.last())
    /**
     * Keeps only the summed y offset, and toString gives that height; Minecraft's keeps full
     * matrices.
     */
    fun method_22904(x: Double, y: Double, z: Double) = heights.addLast(heights.removeLast() + y)
    fun method_22909() = heights.removeLast()
    override fun toString() = "${heights.last()}"
}

class class_4597

class class_1007 {
    val labels = mutableListOf<String>()
    fun render(player: class_742, yaw: Float, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int) =
        method_4213(player, class_2561.method_30163(player.name), matrices, vertexConsumers, light)
    protected fun method_4213(player: class_742, text: class_2561, matrices: class_4587, vertexConsumers: class_4597, light: Int) {
        labels += "$text at $matrices"
    }
}
