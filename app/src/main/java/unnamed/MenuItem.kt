package unnamed

/** A row of the side menu: top items stand at the top, the others at the bottom. */
data class MenuItem(
    val section: Root.Section,
    val icon: String,
    val label: String,
    val isTop: Boolean,
    val isSelected: Boolean,
)
