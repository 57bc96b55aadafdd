package unnamed

import java.io.File

/**
 * Represents a complete script package, including its manifest, main script settings,
 * and child scripts.
 *
 * @property source The file of the package.
 * @property manifest The package manifest.
 * @property mainScript Metadata for the main script.
 * @property childScripts Map of child script keys to their metadata.
 */
data class ScriptPackage(
    val source: File,
    val manifest: ScriptManifest,
    val mainScript: ScriptSettings,
    val childScripts: Map<String, ScriptEntry>
)
