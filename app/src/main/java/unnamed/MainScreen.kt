/*
 * Shows a loading spinner, the signed-in navigation content, or the login screen, depending on the
 * authentication view model's isLoggedIn state. The presenter and view model come from Koin with
 * the composition's coroutine scope as a parameter. They are wrapped in remember so recomposition
 * reuses them. When signed in, a back-press handler is exposed through a composition local, and
 * choosing a menu item resets the navigation stack to that section and rebuilds the menu.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    presenter: MainScreenPresenter = remember {
        // remember has no keys, so Koin is asked only once while this composable stays in the
        // composition.
        KoinJavaComponent.get(MainScreenPresenter::class.java, parameters = { parametersOf(scope) })
    },
    authViewModel: AuthenticationViewModel = remember {
        KoinJavaComponent.get(AuthenticationViewModel::class.java, parameters = { parametersOf(scope) })
    }
) {
    // Created on every recomposition but provided only in the signed-in branch.
    val backPressHandler = BackPressHandler()
    Scaffold { padding ->

        when (authViewModel.isLoggedIn.value) {
            // A null value means the login state is not known yet, so only a centred spinner is
            // drawn.
            null -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.Center),
                    color = MaterialTheme.colors.onPrimary,
                    strokeWidth = 2.dp
                )
            }
            true -> {
                CompositionLocalProvider(
                    backPressHandlerLocal provides backPressHandler,
                ) {
                    Root.content(Root.Section.Tasks) { navStack ->
                        val items = presenter.items.value
                        // Keyed on navStack and presenter, so the callback is rebuilt only when
                        // one of them changes.
                        val onItemSelected = remember(navStack, presenter) {
                            { item: MenuItem ->
                                val section = item.section

                                // Visits indices from last to first; with three entries it calls
                                // onChange(2), then onChange(1), then onChange(0), before the list
                                // is replaced.
                                navStack.items.indices.reversed().forEach { idx ->
                                    navStack.onChange(idx)
                                }

                                // The stack then holds only the chosen section.
                                navStack.items = arrayListOf(section)
                                presenter.selectedSection = item.section

                                // Runs after selectedSection is set, so the rebuilt list is built
                                // with the new selection, and the new value makes MainMenu
                                // recompose.
                                presenter.items.value = presenter.buildItems()
                            }
                        }
                        MainMenu(items = items, onMenuClick = onItemSelected)
                    }
                }
            }
            // Shown whenever the user is known to be signed out.
            false -> AuthenticationScreen(authViewModel)
        }
    }
}
