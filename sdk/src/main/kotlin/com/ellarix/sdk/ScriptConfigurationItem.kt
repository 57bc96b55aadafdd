package com.ellarix.sdk

import com.ellarix.sdk.statemodifier.StateModifier
import kotlin.reflect.KClass

/** Describes one configuration item; [stateModifier] left at [StateModifier] means none. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ScriptConfigurationItem(
    val name: String,
    val description: String = "",
    val stateModifier: KClass<out StateModifier> = StateModifier::class,
    val isScriptIdentifier: Boolean = false,
)
