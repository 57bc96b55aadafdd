package unnamed

/**
 * Larger keys come first because right is compared before left, e.g. key 5 sorts before key 2.
 */
class SortKeyComparator : Comparator<GroupedListItem<ScriptPackageInstance>> {

    // Descending order by sort key.
    override fun compare(left: GroupedListItem<ScriptPackageInstance>, right: GroupedListItem<ScriptPackageInstance>): Int =
        compareValues(
            (right.value.createdAt),
            (left.value.createdAt),
        )
}
