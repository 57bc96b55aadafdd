package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

interface Root {
    sealed class Section {
        data object Tasks : Section()
        data object Profile : Section()
        data object ProxyManager: Section()
        data object CustomDatasetsManager: Section()
        data object ApplicationSettings: Section()
    }

    companion object {
        /**
         * Hosts navigation keyed by the Root class name, starting at section. menu runs first, so
         * its content sits at the start of the Row, before the screen column.
         */
        @Composable
        @ExperimentalFoundationApi
        fun content(section: Section, menu: @Composable (navStack: NavStack<Section>) -> Unit) = Navigator.host(Root::class.java.name, section) { navStack ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                menu(navStack)
                // items.last() throws on an empty list, so navStack must always keep at least one
                // Section.
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The topmost entry of the stack decides which screen is shown
                    when(navStack.items.last()) {
                        // Every Section needs a branch here, because this when over the sealed
                        // class must stay exhaustive.
                        Section.ApplicationSettings -> {
                            ApplicationSettingsScreen()
                        }
                        Section.Profile -> {
                            ProfileScreen()
                        }
                        Section.CustomDatasetsManager -> {
                            CustomDatasetsScreen()
                        }
                        Section.ProxyManager -> {
                            ProxiesScreen()
                        }
                        Section.Tasks -> {
                            TasksScreen()
                        }
                    }
                }
            }
        }
    }
}
