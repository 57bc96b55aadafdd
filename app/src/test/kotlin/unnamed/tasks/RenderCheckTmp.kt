package unnamed.tasks

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.ui.ImageComposeScene
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.jetbrains.skia.EncodedImageFormat
import org.koin.core.context.stopKoin
import unnamed.*
import java.io.File
import kotlin.test.Test

class RenderCheckTmp {
    @Test
    fun render() {
        val fixture = TaskFixture()
        val scope = CoroutineScope(SupervisorJob())
        val vm = fixture.viewModel(scope)
        GateScript.gate = CompletableDeferred()
        runBlocking { vm.searchJobs("Shop") }
        eventually { vm.jobActions.selected != null }
        vm.onItemAction(fixture.instance)
        eventually { vm.groupActions.groupsState.value.isNotEmpty() }
        vm.selectInstance(fixture.instance)
        eventually { vm.allJobs.isNotEmpty() }
        fun shot(name: String) {
            val scene = ImageComposeScene(1400, 800) { MaterialTheme(colors = darkColors()) { TasksScreen(scope, vm) } }
            repeat(3) { scene.render(it * 16_000_000L) }
            File("/tmp/tasks-$name.png").writeBytes(scene.render(100_000_000L).encodeToData(EncodedImageFormat.PNG)!!.bytes)
            scene.close()
        }
        shot("running")
        GateScript.gate.complete(Unit)
        eventually { vm.allJobs.single().latestStatus is ProxySource.FileSource }
        vm.dialogState.value = TasksScreenState.DialogState.DismissedState
        shot("dialog")
        vm.dialogState.value = TasksScreenState.DialogState.ItemTapped(
            (vm.groupsState.value as TasksScreenState.GroupsState.Loaded).groups.single().tasks.single())
        shot("confirm")
        stopKoin()
    }
}
