package unnamed

/** A configuration item with selectable proxy groups. */
class ProxyGroupValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<ProxyGroupData>,
    override val defaultValue: ProxyGroupData? = null,
) : ConfigItemHolder<ProxyGroupData>
