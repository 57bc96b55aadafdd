package com.ellarix.sdk

import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.script.ScriptParameters

/**
 * A script of a script package. The type argument names its configuration class; the program builds
 * that configuration from the task's values and runs the script with the components of its task.
 */
interface Script<C : ScriptConfiguration> {
    suspend fun execute(configuration: C, parameters: ScriptParameters, components: ComponentProvider)
}
