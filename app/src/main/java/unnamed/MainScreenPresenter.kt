/*
 * Builds the side-menu rows as Compose state, marking the row whose section equals
 * selectedSection.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/** The side menu's rows: the five sections, the selected one marked. */
class MainScreenPresenter(val scope: CoroutineScope) {
    /**
     * Declared before items, so the first buildItems call already marks Tasks.
     */
    var selectedSection: Root.Section = Root.Section.Tasks
    /**
     * Built once at construction, so changing selectedSection alone leaves the marks as they were
     * until items is reassigned from buildItems.
     */
    val items = mutableStateOf(buildItems())

    fun buildItems(): List<MenuItem> = listOf(
        MenuItem(Root.Section.Tasks, "icons/ic_menu_tasks.svg", "Tasks", true, false),
        MenuItem(Root.Section.ProxyManager, "icons/ic_menu_proxies.svg", "Proxies", true, false),
        MenuItem(Root.Section.CustomDatasetsManager, "icons/ic_menu_datasets.svg", "Datasets", true, false),
        MenuItem(Root.Section.Profile, "icons/ic_menu_profile.svg", "Profile", false, false),
        MenuItem(Root.Section.ApplicationSettings, "icons/ic_menu_settings.svg", "Settings", false, false),
    ).map { it.copy(isSelected = it.section == selectedSection) }
}
