package unnamed

/** A configuration item with selectable proxy groups. */
class ProxyGroupValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<ProxyGroup2>,
    override val defaultValue: ProxyGroup2? = null,
) : ConfigItemHolder<ProxyGroup2>
