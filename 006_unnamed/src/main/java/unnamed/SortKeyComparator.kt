package unnamed

/**
 * Larger keys come first because right is compared before left, e.g. key 5 sorts before key 2.
 */
class SortKeyComparator : Comparator<ScriptInstanceUiModel> {

    // Descending order by sort key.
    override fun compare(left: ScriptInstanceUiModel, right: ScriptInstanceUiModel): Int =
        compareValues(
            (right.id.sortKey),
            (left.id.sortKey),
        )
}
