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
import kotlinx.coroutines.CoroutineScope

@Composable
fun MainScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    presenter: MainScreenPresenter = remember {
        // The scope default comes first because the presenter and view model defaults pass it on.
        resolveInstance(MainScreenPresenter::class.java, parameters = { parametersOf(scope) })
    },
    authViewModel: AuthenticationViewModel = remember {
        resolveInstance(AuthenticationViewModel::class.java, parameters = { parametersOf(scope) })
    }
) {
    val backPressHandler = BackPressHandler()
    Scaffold { padding ->

        when (authViewModel.isLoggedIn.value) {
            // A null login state means it is not yet known, so only a centered spinner shows.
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
                    BackPressHandlerLocal provides backPressHandler,
                ) {
                    Root.Content(Root.Section.Start) { navStack ->
                        val items = presenter.items.value
                        // The handler is rebuilt only when navStack or presenter changes.
                        val onItemSelected = remember(navStack, presenter) {
                            { item: MenuItem ->
                                val section = item.section

                                // Indices are walked from the top of the stack down to 0, so
                                // onChange sees every existing entry, newest first, before the
                                // stack is replaced.
                                navStack.items.indices.reversed().forEach { idx ->
                                    navStack.onChange(idx)
                                }

                                // After a menu pick the stack holds only the chosen section, with
                                // no earlier history.
                                navStack.set(arrayListOf(section))
                                presenter.selectedSection = item.section

                                // This runs after selectedSection is set, so buildItems works from
                                // the new selection.
                                presenter.items.value = presenter.buildItems()
                            }
                        }
                        MainMenu(items = items, onItemSelected = onItemSelected)
                    }
                }
            }
            false -> AuthenticationScreen(authViewModel)
        }
    }
}
