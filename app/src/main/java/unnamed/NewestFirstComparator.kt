package unnamed

/**
 * Later createdAt values come first because right is compared before left.
 */
class NewestFirstComparator : Comparator<GroupedListItem<ScriptPackageInstance>> {

    // Descending order by createdAt.
    override fun compare(left: GroupedListItem<ScriptPackageInstance>, right: GroupedListItem<ScriptPackageInstance>): Int =
        compareValues(
            (right.value.createdAt),
            (left.value.createdAt),
        )
}
