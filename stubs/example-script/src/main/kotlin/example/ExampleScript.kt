/*
 * Stand-in for an outside script package: an example written against the script SDK (com.ellarix.sdk),
 * NOT part of the program. The build packs it with its manifest.json into example-script.jar
 * (app's build directory); put that jar in the scripts folder (<scripts directory>/<user id>/) to try it.
 */
package example

import com.ellarix.sdk.ChildScript
import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import com.ellarix.sdk.ScriptConfigurationItem
import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.notification.Notification
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage
import com.ellarix.sdk.component.script.ScriptParameters
import com.ellarix.sdk.models.account.AccountGroup
import com.ellarix.sdk.models.billing.BillingProfileGroup
import com.ellarix.sdk.models.proxy.ProxyGroup
import java.io.File

/** Careful asks the user to confirm each run in a browser window. */
enum class Mode { Fast, Careful }

private const val CONFIRM_PAGE = """<form method="post" action="http://localhost/confirm">
    <p>Run the example script?</p><input name="answer" value="yes"><button>Send</button></form>"""

/** One row of the script's dataset group "Products". */
class Product(
    @ScriptConfigurationItem("Product name") val name: String,
    @ScriptConfigurationItem("Quantity") val quantity: Int,
)

class ExampleConfiguration(
    @ScriptConfigurationItem("Greeting", "A text the script logs", isScriptIdentifier = true) val greeting: String,
    @ScriptConfigurationItem("Repeat", "How often to log the greeting") val repeat: Int,
    @ScriptConfigurationItem("Notify", "Send a notification") val notify: Boolean,
    @ScriptConfigurationItem("Mode") val mode: Mode,
    @ScriptConfigurationItem("Proxies") val proxies: ProxyGroup,
    @ScriptConfigurationItem("Billing profiles") val profiles: BillingProfileGroup,
    @ScriptConfigurationItem("Accounts") val accounts: AccountGroup,
    @ScriptConfigurationItem("Input file", "Path of a text file to count lines of") val file: File,
    @ScriptConfigurationItem("Products") val products: List<Product>,
) : ScriptConfiguration

class ExampleScript : Script<ExampleConfiguration> {
    override suspend fun execute(configuration: ExampleConfiguration, parameters: ScriptParameters, components: ComponentProvider) {
        val log = components.logger
        with(configuration) {
            repeat(repeat) { log.info("$greeting (${it + 1}/$repeat, mode $mode)") }
            log.info("Proxy group '${proxies.name}': ${proxies.items.size} proxies")
            log.info("Billing profile group '${profiles.name}': ${profiles.items.size} profiles")
            log.info("Account group '${accounts.name}': ${accounts.items.size} accounts")
            log.info("File ${file.name}: ${if (file.isFile) "${file.readLines().size} lines" else "not found"}")
            products.forEach { log.info("Product ${it.name} x ${it.quantity}") }
        }
        if (configuration.mode == Mode.Careful) {
            val answer = components.userInteraction.showHtml("Example script", CONFIRM_PAGE) { it.method == "POST" }
            log.info("The user answered ${answer.postParams}")
        }
        val runs = (components.preference.getInt("runs") ?: 0) + 1
        components.preference.setInt("runs", runs)
        log.info("Run number ${components.preference.getInt("runs")}")
        if (configuration.notify) {
            val text = "${configuration.greeting}: run $runs read ${configuration.products.size} products"
            components.notification.sendNotification(Notification("Example script", text, DiscordMessage(content = text)))
        }
        val child = components.scriptLauncher.start(ExampleChildScript::class.java, ScriptParameters(mapOf("greeting" to configuration.greeting)))
        log.info("Started the child script: ${child.getStatus()}")
        components.license.checkScriptLicense("com.ellarix.example", "1").use {
            if (!it.isSuccessful) {
                log.error("No licence for this script (HTTP ${it.code}); stopping.")
                throw IllegalStateException("No licence (HTTP ${it.code})")
            }
        }
        log.info("Licensed: the licensed part of the script runs here.")
    }
}

class ExampleChildConfiguration : ScriptConfiguration

@ChildScript(id = "child", name = "Example child")
class ExampleChildScript : Script<ExampleChildConfiguration> {
    override suspend fun execute(configuration: ExampleChildConfiguration, parameters: ScriptParameters, components: ComponentProvider) {
        components.logger.info("Child script started by its parent with ${parameters.getAll()}")
    }
}
