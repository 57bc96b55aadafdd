package unnamed

/**
 * Larger keys come first because right is compared before left, e.g. key 5 sorts before key 2.
 */
class SortKeyComparator : Comparator<ListItem2<ScriptPackageInstance>> {

    // Descending order by sort key.
    override fun compare(left: ListItem2<ScriptPackageInstance>, right: ListItem2<ScriptPackageInstance>): Int =
        compareValues(
            (right.value.createdAt),
            (left.value.createdAt),
        )
}
