/*
 * Shows a desktop Compose profile screen: an initials avatar, the user's name and email, a card of
 * links to online profile and subscription pages, and a logout button. The AppConfig comes from
 * the current Koin scope, and the ProfileViewModel comes from the global Koin context with the
 * composition's coroutine scope passed as its parameter. The user is read from the view model's
 * userState during composition. The Visit buttons open the configured URLs in the system browser.
 * Logout runs performLogout on the view model's IO dispatcher.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Nests scrolling, padded columns so that the content sits in a centred column half the screen
 * wide.
 */
@Composable
@ExperimentalFoundationApi
fun ProfileScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    config: AppConfig = currentKoinScope().let { koinScope ->
        remember<AppConfig>(null, koinScope, null) { koinScope.get(AppConfig::class, null, null) }
    },
    viewModel: ProfileViewModel = remember<ProfileViewModel> {
        // The remember call has no keys, so the view model is built once per composition with the
        // first scope; a different scope argument passed later does not replace it.
        KoinJavaComponent.get(ProfileViewModel::class.java, null) { parametersOf(scope) }
    },
) {
    Scaffold {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    Modifier.fillMaxWidth(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        // A null user leads to an empty avatar and blank name and email lines
                        // rather than an error.
                        val user = viewModel.userState.value
                        val primaryColor = MaterialTheme.colors.primary

                        // Initials of the user's name, drawn on a filled circle
                        Text((user?.name
                            ?.split(" ")
                            ?.mapNotNull {
                                // Words are split on single spaces, so runs of spaces produce
                                // empty pieces, and those are dropped here because they have no
                                // first character.
                                it.firstOrNull()?.toString()
                            }
                            ?.reduceOrNull { acc, string ->
                                "$acc$string"
                            } ?: "").let {
                                // Only the first and last initials are kept: "Ada Mary Lovelace"
                                // gives "AML", then "AL"; "ada" gives "A"; a null user gives "".
                                if (it.length >= 2) {
                                    "${it.first()}${it.last()}".uppercase()
                                } else {
                                    it.uppercase()
                                }
                            }, Modifier.padding(16.dp).drawBehind {
                            // The circle is centred on the padded text box, with a radius equal to
                            // the box's larger side, so it extends past the text's bounds.
                            drawCircle(primaryColor, radius = this.size.maxDimension)
                        }, style = TextStyle(
                                fontSize = 20.sp,
                                color = Color.White,
                            ),
                        )

                        Spacer(Modifier.height(16.dp))

                        // A null user or null field shows as an empty string.
                        h4Text(user?.name.orEmpty())
                        subtitleText(user?.email.orEmpty())
                    }

                    ProfileSection(config)

                    Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // The weighted spacer takes up all the free width, pushing the Logout
                        // button to the row's right end.
                        Spacer(Modifier.weight(1f))

                        // Logout runs in the view model's own scope, not in the scope parameter of
                        // ProfileScreen.
                        CerealButtonWithLabel(
                            onClick = { viewModel.scope.logout(viewModel) },
                            text = "Logout",
                            icon = "icons/ic_material_logout.svg",
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileSection(config: AppConfig) =  SettingsCard(title = "Profile") {
    SettingsItem(
        title = "View profile",
        subtitle = "View and edit your profile online."
    ) {
        CerealButtonWithLabel(text = "Visit", onClick = { openProfilePage(config) })
    }

    Divider(Modifier.padding(8.dp))

    SettingsItem(
        title = "Subscriptions",
        subtitle = "Open the subscription page to view and manage your subscriptions."
    ) {
        CerealButtonWithLabel(text = "Visit", onClick = { openSubscriptionsPage(config) })
    }
}

/**
 * Returns the launched Job, which the click handler ignores, so a failure inside performLogout is
 * not seen by the screen.
 */
private fun CoroutineScope.logout(viewModel: ProfileViewModel) =
    launch(viewModel.dispatchers.io) {
        performLogout(viewModel)
    }

private fun openProfilePage(config: AppConfig) {
    // Throws if the string is not a valid URI; does nothing where the platform cannot open a browser.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(config.url()))
}

/**
 * Opens config.subscriptionsUrl() after the same browser support check as openProfilePage, with
 * the same behaviour on an invalid URI.
 */
private fun openSubscriptionsPage(config: AppConfig) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(config.subscriptionsUrl()))
}
