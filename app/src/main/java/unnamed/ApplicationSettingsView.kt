/*
 * Renders the application settings screen: a header with the app icon, name and version, then four
 * cards of switches and buttons. The name, version, links and scripts folder come from AppConfig.
 * Every switch shows a value held by ApplicationSettingsViewModel, and any change goes back
 * through a view model method. Most of those calls are launched in the view model's own scope on
 * its io dispatcher, so a switch moves only after the view model's state changes. The screen
 * resolves both objects and passes them to the private card builders, and it also shows the view
 * model's error state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.LocalKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * The settings default is remembered with the Koin resolver as its only changing key, so AppConfig
 * is looked up again only when LocalKoinScope gives a different resolver. Callers can pass both
 * objects in, for example a test config or view model, and then skip Koin.
 */
@Composable
@ExperimentalFoundationApi
fun ApplicationSettingsScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    settings: AppConfig = LocalKoinScope.current.let { resolver ->
        remember(null, resolver, null) { resolver.get(AppConfig::class, null, null) }
    },
    viewModel: ApplicationSettingsViewModel = remember {
        // remember has no keys, so the view model is fetched once, with the scope from the first
        // composition. A different scope passed in later is ignored.
        KoinJavaComponent.get(ApplicationSettingsViewModel::class.java, parameters = { parametersOf(scope) })
    },
) {
    Scaffold {
        Column(Modifier.fillMaxWidth()) {
            Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The cards take half the width of the padded scrolling column, and the parent's
                // horizontal alignment centres that half, so the cards line up under the header.
                Column(
                    Modifier.fillMaxWidth(0.5f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Column(
                        Modifier.padding(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The icon is fixed at 50 by 50 dp, and ContentScale.Fit scales the image
                        // to fit inside that box while keeping its aspect ratio.
                        Image(
                            painterResource("application.svg"),
                            "App Icon",
                            Modifier.width(50.dp).height(50.dp),
                            contentScale = ContentScale.Fit
                        )
                        h6Text(settings.appName())
                        // Both header texts are read from AppConfig once per composition and are
                        // not tied to any view model state.
                        subtitleText("Version: ${settings.version()}")
                    }
                    // The cards appear top to bottom in the order of these calls, so the developer
                    // options come last, below the links.
                    notifications(viewModel)
                    discord(viewModel)
                    socials(viewModel, settings)
                    developers(viewModel)
                }
            }
        }
        // This is a sibling of the outer column, not inside the scrolling area, so scrolling does
        // not move it.
        ErrorView(viewModel.error)
    }
}

@Composable
private fun notifications(viewModel: ApplicationSettingsViewModel) {
    // This card holds a single toggle. Its subtitle is plain text and does not depend on the
    // switch's state.
    SettingsCard(title = "Notifications") {
        SettingsItem(
            title = "Desktop notifications",
            subtitle = "Enable desktop notifications."
        ) {
            // checked is read from the view model, so the switch shows the new value only once
            // setDesktopNotifications updates desktopNotifications. The setter runs on the io
            // dispatcher, not on the UI thread.
            Switch(
                checked = viewModel.desktopNotifications.value,
                onCheckedChange = { viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.setDesktopNotifications(it) } }
            )
        }
    }
}

/**
 * This is the only switch that locks itself while a call is running. The others accept new toggles
 * at once, even if an earlier call is still pending.
 */
@Composable
private fun developers(viewModel: ApplicationSettingsViewModel) {
    SettingsCard(title = "Developers") {
        SettingsItem(
            title = "Show development scripts",
            subtitle = "Show and use your team's draft scripts."
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The spinner and its 8 dp gap are shown only while isLoading is true. When the
                // flag clears, both are removed and the switch slides back to the start of the
                // row.
                if (viewModel.isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colors.onPrimary,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // The flag is raised on the click, before the coroutine starts, so the switch is
                // disabled at once and a second toggle cannot start another setDevelopmentScriptsEnabled
                // call. It stays disabled, with the spinner shown, until isLoading is cleared
                // again.
                Switch(
                    checked = viewModel.developmentScriptsEnabled.value,
                    onCheckedChange = {
                        viewModel.isLoading.value = true
                        viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.setDevelopmentScriptsEnabled(it) }
                    },
                    enabled = !viewModel.isLoading.value
                )
            }
        }
    }
}

/**
 * Builds the webhook card: two independent toggles, a URL field, and a row with the Save and Test
 * buttons. Dividers separate the items.
 */
@Composable
private fun discord(viewModel: ApplicationSettingsViewModel) {
    SettingsCard(title = "Discord") {
        SettingsItem(
            title = "Enable Discord status",
            subtitle = "Shows your status and activity in the Discord user panel."
        ) {
            Switch(
                checked = viewModel.discordEnabled.value,
                onCheckedChange = { viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.setDiscordEnabled(it) } }
            )
        }
        // The padding on the Divider adds space around the line on all sides, so the items are not
        // pressed against it.
        Divider(Modifier.padding(8.dp))
        SettingsItem(
            title = "Enable webhook",
            subtitle = "Enabled Discord webhook notifications."
        ) {
            Switch(
                checked = viewModel.webhookEnabled.value,
                onCheckedChange = { viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.setWebhookEnabled(it) } }
            )
        }
        Divider(Modifier.padding(8.dp))
        SettingsItem(
            title = "Discord webhook",
            subtitle = "Set a default Discord webhook URL which will be used by the scripts."
        ) {
            // Typing here updates viewModel.webhookUrl. The Save button below is what calls
            // saveWebhook.
            TextField(
                label = "URL",
                state = viewModel.webhookUrl
            )
        }
        // This column only centres the button row under the webhook field. The 12 dp spacer then
        // separates the row from the field.
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Save and Test webhook each launch their own coroutine, so pressing both in quick
                // succession can run the two calls at the same time. Nothing here makes
                // saveWebhook finish before testWebhook starts.
                CerealButtonWithLabel(
                    text = "Save",
                    onClick = { viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.saveWebhook() } }
                )
                // The weighted spacer takes the leftover width, pushing "Test webhook" to the far
                // end from "Save".
                Spacer(modifier = Modifier.weight(1f))
                CerealButtonWithLabel(
                    text = "Test webhook",
                    onClick = { viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.testWebhook() } }
                )
            }
        }
    }
}

/**
 * Fills the contact card. Three Visit buttons each pass a different AppConfig URL to openUrl, and
 * a fourth button opens the scripts directory instead.
 */
@Composable
private fun socials(
    viewModel: ApplicationSettingsViewModel,
    settings: AppConfig
) {
    SettingsCard(title = "Get in touch!") {
        SettingsItem(
            title = "Discord",
            subtitle = "Opens the Brightloop Discord servers."
        ) {
            // Unlike the other actions here, openUrl is called straight from the click handler
            // rather than launched on the io dispatcher.
            CerealButtonWithLabel(
                text = "Visit",
                onClick = { viewModel.openUrl(settings.discordUrl()) }
            )
        }
        // The same 8 dp divider sits between each pair of rows in this card, as it does in the
        // webhook card.
        Divider(Modifier.padding(8.dp))
        SettingsItem(
            title = "Github",
            subtitle = "Opens the Brightloop's Github repository."
        ) {
            CerealButtonWithLabel(
                text = "Visit",
                onClick = { viewModel.openUrl(settings.githubUrl()) }
            )
        }
        Divider(Modifier.padding(8.dp))
        // As with the two rows above, the URL is read from AppConfig at click time rather than
        // when the screen is composed.
        SettingsItem(
            title = "Website",
            subtitle = "Opens Brightloop's Official website."
        ) {
            CerealButtonWithLabel(
                text = "Visit",
                onClick = { viewModel.openUrl(settings.websiteUrl()) }
            )
        }
        Divider(Modifier.padding(8.dp))
        SettingsItem(
            title = "Scripts directory",
            subtitle = "Opens the scripts directory."
        ) {
            CerealButtonWithLabel(
                text = "Open",
                onClick = {
                    val file = settings.scriptsDirectory()
                    viewModel.scope.launch(viewModel.dispatchers.io) { viewModel.openScriptsDirectory(file) }
                }
            )
        }
    }
}
