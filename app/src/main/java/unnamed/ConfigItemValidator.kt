package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig

/**
 * Checks a configuration field: a required (non-nullable) item must be filled in, then the item's
 * state modifier may refuse the configuration with its own message.
 */
class ConfigItemValidator(
    private val definition: ScriptConfigurationItemDefinition,
    private val configProvider: () -> ScriptConfig,
) : FieldValidator {
    override fun validate(value: Any): String? =
        (if (definition.isNullable) null else RequiredFieldValidator().validate(value))
            ?: definition.stateModifier?.getError(configProvider())
}
