// Stand-ins for CameraX's ReadableConfig with its default members (ConfigDefaults hand each on to the config's snapshot), option priorities, the image reader and Camera2ImplConfig.Builder (MutableOptions).
package cameraconfig

import camera.CameraImage
import options.OptionVisitor

typealias ConfigKey = camera.Config.Option

typealias MutableOptions = configbuilders.OptionsBuilder

enum class KeyPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }

class ConfigKind

object ConfigKinds {
    @JvmField val DEFAULT = ConfigKind()
}

class Guard(@JvmField val lock: Any)

interface ImageSource {
    fun acquireLatest(): CameraImage?
}

interface ConfigSnapshot : ConfigReader

interface ConfigProvider {
    fun getConfigKind(): ConfigKind
}

interface ConfigReader {
    fun getSnapshot(): ConfigSnapshot
    fun retrieveOrDefault(key: ConfigKey, value: Any?): Any?
    fun applyConfig(visitor: OptionVisitor)
    fun getKeys(key: ConfigKey): Set<*>
    fun getValue(key: ConfigKey): KeyPriority?
    fun retrieve(key: ConfigKey): Any?
    fun retrieveWithPriority(key: ConfigKey, priority: KeyPriority?): Any?
    fun containsKey(key: ConfigKey?): Boolean
    fun listKeys(): Set<*>
}

object ConfigDefaults {
    @JvmStatic fun retrieveOrDefault(r: ConfigReader, key: ConfigKey, value: Any?) = r.getSnapshot().retrieveOrDefault(key, value)
    @JvmStatic fun applyConfig(r: ConfigReader, visitor: OptionVisitor) = r.getSnapshot().applyConfig(visitor)
    @JvmStatic fun getKeys(r: ConfigReader, key: ConfigKey) = r.getSnapshot().getKeys(key)
    @JvmStatic fun getValue(r: ConfigReader, key: ConfigKey) = r.getSnapshot().getValue(key)
    @JvmStatic fun retrieve(r: ConfigReader, key: ConfigKey) = r.getSnapshot().retrieve(key)
    @JvmStatic fun retrieveWithPriority(r: ConfigReader, key: ConfigKey, priority: KeyPriority?) = r.getSnapshot().retrieveWithPriority(key, priority)
    @JvmStatic fun containsKey(r: ConfigReader, key: ConfigKey?) = r.getSnapshot().containsKey(key)
    @JvmStatic fun listKeys(r: ConfigReader) = r.getSnapshot().listKeys()
}
