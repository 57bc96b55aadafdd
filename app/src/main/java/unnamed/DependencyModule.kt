package unnamed

import DiscordNotifierImpl
import DiscordRpcInitializer
import DiscordRpcManager
import DiscordWebhookClient
import PreferenceReader
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** Bindings of the session, the licence source, the settings and Discord. */
object DependencyModule {
    val module: Module = module {
        factory<IdentitySource> { get<SessionManager>() }
        single<LicenseSource> { get<ApiClient>() }
        single { ApplicationPreferences(get()) } bind PreferenceReader::class
        single { MessageSender(get()) }
        single<KcefInitializer> { KcefInitializerImpl() }
        single { DiscordWebhookClient(OkHttpClient()) }
        single { DiscordRpcManager(DiscordRpcInitializer(System.getProperty("discord.applicationId", ""))) }
        single { DiscordNotifierImpl(get(), get(), get()) }
        single { DiscordPresenceUpdater(get(), get(), get()) }
    }
}
