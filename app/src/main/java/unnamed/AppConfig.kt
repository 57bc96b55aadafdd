package unnamed

import java.io.File

/**
 * The run's settings. The database passphrase comes from the run (system property
 * `ellarix.db.passphrase` or environment variable `ELLARIX_DB_PASSPHRASE`), never from the code.
 */
class AppConfig(
    val endpoint: String = "",
    val certificatePEM: String = "",
    val environmentId: String = "",
) {
    val databaseDirectory: File = File(System.getProperty("user.home"), ".ellarix$environmentId/database")
    val databaseName: String = "settings"
    val passphrase: String =
        System.getProperty("ellarix.db.passphrase") ?: System.getenv("ELLARIX_DB_PASSPHRASE") ?: ""

    // The application's folders, all under the user's home.
    val homeDir: String = File(System.getProperty("user.home"), ".ellarix$environmentId").path
    val dataDir: File = File(homeDir, "data")
    fun scriptsDirectory(): File = File(homeDir, "scripts")

    /** The scripts' jar secret, from the run's settings (see Secrets). */
    fun secret(): String = Secrets["ellarix.scripts.secret"]

    fun appName(): String = "Brightloop"
    fun version(): String = "1.1.1"
    fun url(): String = "${endpoint}account"
    fun subscriptionsUrl(): String = "${endpoint}account/subscriptions"
    val marketplaceUrl: String get() = "${endpoint}marketplace"
    fun websiteUrl(): String = endpoint
    fun discordUrl(): String = "https://discord.com/"
    fun githubUrl(): String = "https://github.com/"
}
