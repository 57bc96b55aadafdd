package unnamed

/** An item of a type the form cannot show (a single proxy). */
class UnsupportedItem(override val key: ScriptConfigurationItemDefinition) : ConfigItemHolder<Nothing> {
    override val defaultValue: Any? get() = null
}
