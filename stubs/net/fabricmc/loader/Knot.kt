// Stand-in for Fabric Loader (Knot): applies the mod's mixins with the real Mixin library, then starts its entrypoints.
package net.fabricmc.loader

import com.google.gson.JsonParser
import java.lang.instrument.ClassFileTransformer
import java.security.ProtectionDomain
import net.bytebuddy.agent.ByteBuddyAgent
import net.fabricmc.api.*
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*

object Knot {
    // Unlike Fabric Loader, which transforms classes in its own class loader, this applies mixins
    // through a Java agent. It only transforms classes under net/minecraft/ that load after the
    // agent is installed, and it fixes the side to CLIENT whatever the environment.
    private val loaded by lazy {
        val mod = JsonParser().parse(javaClass.getResource("/fabric.mod.json")!!.readText()).asJsonObject
        MixinBootstrap.init()
        mod["mixins"].asJsonArray.forEach { Mixins.addConfiguration(it.asString) }
        MixinEnvironment.getDefaultEnvironment().side = MixinEnvironment.Side.CLIENT
        val transformer = KnotMixinService.factory.createTransformer()
        ByteBuddyAgent.install().addTransformer(object : ClassFileTransformer {
            override fun transform(loader: ClassLoader?, name: String, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
                if (name.startsWith("net/minecraft/")) transformer.transformClassBytes(name, name.replace('/', '.'), bytes) else null
        })
        for (kind in listOf("main", "client")) mod["entrypoints"].asJsonObject[kind].asJsonArray.forEach {
            // Reads each entry's INSTANCE field directly and ignores any adapter. Fabric Loader's
            // default adapter instead constructs the named class, so Kotlin objects need a
            // language adapter there.
            val entrypoint = Class.forName(it.asJsonObject["value"].asString).getField("INSTANCE").get(null)
            (entrypoint as? ModInitializer)?.onInitialize() ?: (entrypoint as ClientModInitializer).onInitializeClient()
        }
    }

    fun load() = loaded
}

class KnotMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    companion object { lateinit var factory: IMixinTransformerFactory }

    private data class Key(val name: String) : IPropertyKey
    private val properties = HashMap<IPropertyKey, Any?>()

    override fun getName() = "Knot"
    override fun isValid() = true
    override fun getInitialPhase() = MixinEnvironment.Phase.DEFAULT
    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) factory = internal
        super.offer(internal)
    }
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = javaClass.classLoader.getResourceAsStream(name)

    @Deprecated("") override fun getClassPath() = emptyArray<java.net.URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, javaClass.classLoader)
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)

    override fun getClassNode(name: String) = getClassNode(name, true, 0)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) =
        ClassNode().also { ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(it, readerFlags) }

    override fun resolveKey(name: String): IPropertyKey = Key(name)
    override fun <T> getProperty(key: IPropertyKey) = getProperty<T?>(key, null)
    override fun setProperty(key: IPropertyKey, value: Any?) { properties[key] = value }
    @Suppress("UNCHECKED_CAST") override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = (properties[key] ?: defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String?) = properties[key]?.toString() ?: defaultValue
}
