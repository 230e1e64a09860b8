// Stand-in for Minecraft's server: its players, and tasks run at once.
package net.minecraft.server

import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_3324

class MinecraftServer {
    private val playerManager = class_3324()
    fun method_3760() = playerManager
    fun execute(task: Runnable) = task.run()
    /** The client is given where the player is this machine's own. */
    fun join(name: String, x: Double, client: class_310? = null) = class_3222(this, name, x, client).also { playerManager.players += it }
}
