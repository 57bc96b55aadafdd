package unnamed

object ScriptInfoMapper {
    /** A row of the Scripts column. */
    fun mapToUiModel(instance: ScriptPackageInstance) = GroupedListItem(instance, instance.id, instance.definition.manifest.title)
}
