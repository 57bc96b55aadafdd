package unnamed

object ScriptInfoMapper {
    /** A row of the Scripts column. */
    fun mapToUiModel(instance: ScriptPackageInstance) = ListItem2(instance, instance.id, instance.definition.manifest.title)
}
