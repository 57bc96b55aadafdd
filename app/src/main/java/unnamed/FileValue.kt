package unnamed

import java.io.File

/** A configuration item holding a file, chosen with a file picker. */
class FileValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: File?,
) : ConfigItemHolder<File>
