package unnamed

import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import kotlin.reflect.KClass

/** A script class of a package with its configuration class and the items read from it. */
open class ScriptSettings(
    val scriptClass: KClass<Script<*>>,
    val definition: ConfigurationDefinition,
    val configClass: KClass<ScriptConfiguration>,
) {
    fun definition() = definition
}
