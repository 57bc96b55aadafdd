/*
 * Checks the application start: dependency injection can build each screen's view model, and
 * BootstrapViewModel reacts to the version a server reports. Two tests take that server from
 * StandIn, and one runs a local HttpServer that also serves the installer. The view model is built
 * inside runBlocking with that block as its scope, so runBlocking returns only after every
 * coroutine the view model launched there has ended, and the tests read settled state.
 */
package unnamed.start

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import unnamed.AppConfig
import unnamed.AppInit
import unnamed.ApplicationSettingsViewModel
import unnamed.AuthenticationViewModel
import unnamed.BootstrapViewModel
import unnamed.CoroutinesDispatcherProvider
import unnamed.DatasetsViewModel
import unnamed.ErrorPresenter
import unnamed.JobListViewModel
import unnamed.MainScreenPresenter
import unnamed.ProfileViewModel
import unnamed.ProxyViewModel
import unnamed.backend.StandIn

class StartTest {
    private fun bootstrap(latest: String): BootstrapViewModel {
        val (process, endpoint) = StandIn.start(latest)
        try {
            return runBlocking { BootstrapViewModel(this, AppConfig(endpoint = endpoint), CoroutinesDispatcherProvider(), ErrorPresenter()) }
        } finally {
            // The StandIn process is destroyed even when building the view model throws.
            process.destroy()
        }
    }

    @Test
    fun `the start registers every screen's view model`() {
        System.setProperty("user.home", Files.createTempDirectory("start").toString())
        System.setProperty("browser.chromium", "/usr/bin/chromium") // the browser engine's stand-in: KCEF would download
        val koin = AppInit.initialize().koin
        val scope = CoroutineScope(Job())
        try {
            listOf(
                BootstrapViewModel::class, MainScreenPresenter::class, AuthenticationViewModel::class, JobListViewModel::class,
                ProfileViewModel::class, ProxyViewModel::class, DatasetsViewModel::class, ApplicationSettingsViewModel::class,
            ).forEach { assertNotNull(koin.get<Any>(it, null) { parametersOf(scope) }) }
        } finally {
            // Cancelling the scope and stopping Koin lets a later test start a new Koin context,
            // because startKoin fails while one is still running.
            scope.cancel()
            stopKoin()
        }
    }

    @Test
    fun `the same version goes on`() {
        // When the server reports exactly the app's own version, startup finishes without a
        // dialog.
        val vm = bootstrap(AppConfig().version())
        assertTrue(vm.finished.value)
        assertNull(vm.errorDialog.value)
    }

    @Test
    fun `a newer version offers its installer and no skipping below its minimum`() {
        val vm = bootstrap("2.0.0")
        assertEquals(false, vm.finished.value)
        assertEquals("Install", vm.errorDialog.value!!.confirmText)
        assertNull(vm.errorDialog.value!!.dismissText)
    }

    @Test
    fun `installing downloads the installer for the screen to open`() {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/") { ex ->
            val body = if (ex.requestURI.path.endsWith(".json")) {
                """{"version":"9.0.0","min_version":"1.0.0","download_url":"${base}installer.sh"}"""
            } else "echo installed"
            // body.length counts characters, which equals the byte count here because both bodies
            // are plain ASCII.
            ex.sendResponseHeaders(200, body.length.toLong()); ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val vm = runBlocking {
                BootstrapViewModel(this, AppConfig(endpoint = base), CoroutinesDispatcherProvider(), ErrorPresenter()).also { vm ->
                    while (vm.errorDialog.value == null) delay(20)
                    assertEquals("Later", vm.errorDialog.value!!.dismissText)
                    // Confirming inside runBlocking means that any download started in this scope
                    // has finished before installerFile is read below.
                    vm.errorDialog.value!!.onConfirmAction()
                }
            }
            assertEquals("echo installed", vm.installerFile.value!!.readText())
        } finally {
            server.stop(0)
        }
    }
}
