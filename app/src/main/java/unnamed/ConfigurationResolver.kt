/*
 * resolve wraps the list from items, which maps the primary constructor's parameters in order
 * through item. item picks a ConfigItemType from the parameter's class and, for a List, calls
 * items again on the element class, so a dataset's items are resolved the same way. The
 * ScriptConfigurationItem annotation, when present, overrides name and description and supplies
 * the state modifier and script identifier flag.
 */
package unnamed

import com.ellarix.sdk.ScriptConfigurationItem
import com.ellarix.sdk.models.account.AccountGroup
import com.ellarix.sdk.models.billing.BillingProfileGroup
import com.ellarix.sdk.models.proxy.ProxyGroup
import com.ellarix.sdk.statemodifier.StateModifier
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor

/**
 * Reads the configuration items of a configuration class from its primary constructor: each
 * parameter is one item keyed by its name; a List parameter is the custom dataset, whose element
 * class gives the dataset's items. A type no item can hold throws UnsupportedConfigException.
 */
class ConfigurationResolver {
    fun resolve(configClass: KClass<*>): ConfigurationDefinition =
        ConfigurationDefinition(items(configClass))

    private fun items(configClass: KClass<*>): List<ScriptConfigurationItemDefinition> {
        val constructor = configClass.primaryConstructor
            ?: throw UnsupportedConfigException("${configClass.qualifiedName} has no primary constructor.")
        // position is the parameter's index, 0 for the first.
        return constructor.parameters.mapIndexed { position, p -> item(p, position) }
    }

    private fun item(p: KParameter, position: Int): ScriptConfigurationItemDefinition {
        val annotation = p.findAnnotation<ScriptConfigurationItem>()
        // The cast throws ClassCastException when the parameter's type is a type parameter rather
        // than a class.
        val cls = p.type.classifier as KClass<*>
        // Nullability is not part of the match: Int? gives IntConfigItem, and its nullability is
        // recorded in isNullable instead.
        val type = when {
            cls == Int::class -> ConfigItemType.IntConfigItem
            cls == String::class -> ConfigItemType.StringConfigItem
            cls == File::class -> ConfigItemType.FileConfigItem
            cls == Boolean::class -> ConfigItemType.BooleanConfigItem
            cls == Float::class -> ConfigItemType.FloatConfigItem
            cls == Double::class -> ConfigItemType.DoubleConfigItem
            cls.isSubclassOf(Enum::class) -> ConfigItemType.EnumConfigItem(cls as KClass<Enum<*>>)
            cls == ProxyGroup::class -> ConfigItemType.ProxyGroupConfigItem
            cls == BillingProfileGroup::class -> ConfigItemType.BillingProfileConfigItem
            cls == AccountGroup::class -> ConfigItemType.AccountConfigItem
            // Example: List<Row> becomes a DatasetConfigItem holding Row's constructor items; a
            // star-projected List has no argument type and throws.
            cls == List::class -> ConfigItemType.DatasetConfigItem(items(p.type.arguments.first().type!!.classifier as KClass<*>))
            else -> throw UnsupportedConfigException("Unsupported config type: '${p.type}'.")
        }
        // Every dataset item gets the key custom_dataset, and other items get their parameter
        // name. A stateModifier of StateModifier::class itself means none; an object is used as
        // is, and any other class is built with createInstance.
        return ScriptConfigurationItemDefinition(
            name = annotation?.name ?: p.name!!,
            description = annotation?.description ?: "",
            key = if (type is ConfigItemType.DatasetConfigItem) ConfigurationKey.KEY_CUSTOM_DATASET.key else p.name!!,
            position = position,
            type = type,
            isNullable = p.type.isMarkedNullable,
            stateModifier = annotation?.stateModifier?.takeIf { it != StateModifier::class }?.let { it.objectInstance ?: it.createInstance() },
            isScriptIdentifier = annotation?.isScriptIdentifier ?: false,
        )
    }
}
