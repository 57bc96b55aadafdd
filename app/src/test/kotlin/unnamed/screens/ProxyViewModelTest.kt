/*
 * Drives ProxyViewModel over a realm-backed ProxyRepositoryImpl in a temporary home, through one
 * group's whole life: create it, import two proxies, clear them, and delete the group. The view
 * model's work runs on the scope's coroutines, so after each call the test polls until the detail
 * and list states show the change. Each step works on the group the selector holds after the
 * previous step.
 */
package unnamed.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import unnamed.*
import java.io.File
import java.nio.file.Files
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals

/** Creates a group, imports proxies into it, deletes all of them and then the group, through the user's realm. */
class ProxyViewModelTest {
    private fun eventually(check: () -> Boolean) = runBlocking { withTimeout(10_000) { while (!check()) delay(20) } }

    @Test
    fun `group, import, delete all and delete group`() {
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
        val repo = ProxyRepositoryImpl(ProxyLocalDataSource(RealmProvider(AppConfig(), EncryptedJarReader())),
            object : IdentitySource { override suspend fun currentUser() = user })
        val scope = CoroutineScope(SupervisorJob())
        val vm = ProxyViewModel(scope, CoroutinesDispatcherProvider(), ProxyGroupsFlowUseCase(repo), CreateProxyGroupUseCase(repo),
            RenameProxyGroupUseCase(repo), DeleteProxyGroupUseCase(repo), ProxiesByGroupFlowUseCase(repo), AddProxyUseCase(repo),
            ClearProxyGroupUseCase(repo), ImportProxiesUseCase(repo, ProxyListReader()), ErrorPresenter())

        vm.createGroup("Home")
        // The new group, with no proxies, becomes the selection and shows Empty with its name.
        eventually { vm.detailState.value.let { it is DetailPaneState.Empty && it.name == "Home" } }
        vm.importProxies(File.createTempFile("proxies", ".txt").apply { writeText("1.2.3.4:8000:u:p\n5.6.7.8") }, vm.selector.selected!!)
        eventually { vm.detailState.value.rows.size == 2 }
        // The rows are compared as a set, so their order does not matter. Every value is shown as
        // text, and the bare address gets port 8080 and null credentials.
        assertEquals(setOf(listOf("1.2.3.4", "8000", "u", "p"), listOf("5.6.7.8", "8080", null, null)),
            vm.detailState.value.rows.map { it.values }.toSet())

        vm.deleteAllProxies(vm.selector.selected!!)
        // Clearing keeps the group selected, so the pane goes back to Empty and not to
        // NoSelection.
        eventually { vm.detailState.value is DetailPaneState.Empty }
        vm.deleteGroup(vm.selector.selected)
        // Once the only group is deleted, nothing is selected and the list is EmptyList.
        eventually { vm.detailState.value is DetailPaneState.NoSelection && vm.listState.value == ListState.EmptyList }
        scope.cancel()
    }
}
