/*
 * Prepares the desktop app in a fixed order. Secrets load first and stop startup if they fail,
 * then crash reporting is configured and tagged, and then dependency definitions are registered.
 * After that, AppConfig is fetched for the directory-dependent steps. The KoinApplication returned
 * is the one DefinitionRegistrar created.
 */
package unnamed

import Platform
import com.ellarix.client.data.datasource.database.model.ApplicationSettingsRealmObject
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.io.File
import java.util.Locale
import org.koin.core.KoinApplication
import org.koin.java.KoinJavaComponent

object AppInit {
    fun initialize(): KoinApplication {
        // The cache directory is null when the resources-dir system property is unset.
        Secrets.load(
            masterPassword = "SECRETS_PASSWORD",
            cacheDir = System.getProperty("compose.application.resources.dir")?.let { dir -> File(dir) }
        ).let { loaded ->
            if (!loaded) {
                throw RuntimeException("Unable to load secrets.")
            }
        }

        CrashReporter.configure { options ->
            options.dsn = "https://<public-key>@<organization>.ingest.sentry.io/<project-id>"
            options.release = "1.1.1"
            options.tracesSampleRate = 0.01
            options.environment = "production"
            options.isSendDefaultPii = false
        }
        CrashReporter.scope { scope ->
            scope.setTag("os_name", System.getProperty("os.name").lowercase(Locale.ROOT))
            scope.setTag("os_version", System.getProperty("os.version").lowercase(Locale.ROOT))
            scope.setTag("os_arch", System.getProperty("os.arch").lowercase(Locale.ROOT))
        }

        val koinApplication = DefinitionRegistrar.initialize()
        // This lookup needs the definitions registered just above, so these two lines cannot be
        // swapped.
        val appConfig = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)

        if (Platform.current() is Platform.OperatingSystem.LinuxOperatingSystem) {
            // Open a small dummy database in the data directory on Linux
            val flatClassSchema = setOf(ApplicationSettingsRealmObject::class)
            val realmConfiguration = RealmConfiguration.Builder(flatClassSchema)
                .schemaVersion(0)
                .name("dummy.db")
                .directory(appConfig.dataDir.absolutePath)
                .build()
            Realm.open(realmConfiguration)
        }

        // This must run after AppConfig is available because both extras read its directories; a
        // null file list is recorded as the text null by contentToString.
        CrashReporter.scope { scope ->
            scope.setExtra("home_dir", appConfig.homeDir)
            // File.list() returns null when the scripts directory is not a readable directory.
            scope.setExtra("script_dir_files", appConfig.scriptsDirectory().list().contentToString())
        }

        return koinApplication
    }
}
