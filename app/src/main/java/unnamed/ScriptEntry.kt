package unnamed

import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import kotlin.reflect.KClass

/** A child script of a package, under the name of its @ChildScript annotation. */
class ScriptEntry(
    val name: String,
    scriptClass: KClass<Script<*>>,
    definition: ConfigurationDefinition,
    configClass: KClass<ScriptConfiguration>,
) : ScriptSettings(scriptClass, definition, configClass)
