package unnamed

import java.io.File
import kotlin.reflect.KClass

/**
 * Defines the supported configuration item types and their associated value and secondary types.
 *
 * [secondaryType] defaults to [valueType].
 */
sealed class ConfigItemType(
    val valueType: KClass<*>,
    internal val secondaryType: KClass<*> = valueType
) {

    /** Integer configuration values */
    data object IntConfigItem : ConfigItemType(
        Int::class
    )

    /** String configuration values */
    data object StringConfigItem : ConfigItemType(
        valueType = String::class
    )

    /** Enum configuration values */
    data class EnumConfigItem(
        private val enumType: KClass<Enum<*>>
    ) : ConfigItemType(
        valueType = enumType
    )

    /** Boolean configuration values */
    data object BooleanConfigItem : ConfigItemType(
        Boolean::class
    )

    /** Float configuration values */
    data object FloatConfigItem : ConfigItemType(
        Float::class
    )

    /** File configuration values */
    data object FileConfigItem : ConfigItemType(File::class)

    /** Double precision configuration values */
    data object DoubleConfigItem : ConfigItemType(
        Double::class
    )

    /** Custom dataset configuration values */
    data class DatasetConfigItem(
        val items: List<ScriptConfigurationItemDefinition>
    ) : ConfigItemType(
        valueType = CustomDataset::class,
        secondaryType = DatasetEntry::class
    )

    /** Account configuration values */
    data object AccountConfigItem : ConfigItemType(
        valueType = AccountGroupData::class,
        secondaryType = AccountModel::class
    )

    /** Billing profile configuration values */
    data object BillingProfileConfigItem : ConfigItemType(
        valueType = BillingGroup::class,
        secondaryType = BillingProfile::class
    )

    /** Proxy configuration values */
    data object ProxyConfigItem : ConfigItemType(
        valueType = ProxyGroupData::class,
        secondaryType = Proxy::class
    )

    /**
     * Proxy group configuration values. Same valueType as ProxyConfigItem; only secondaryType
     * differs, being ProxyGroupData itself instead of Proxy. Code that tells the two apart must check
     * secondaryType or the object itself, not valueType. As a data object it has one instance, so
     * == and identity agree.
     */
    data object ProxyGroupConfigItem : ConfigItemType(
        valueType = ProxyGroupData::class,
        secondaryType = ProxyGroupData::class
    )

}
