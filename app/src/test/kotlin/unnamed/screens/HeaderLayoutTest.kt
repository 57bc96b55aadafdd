/*
 * Renders a column 430 px wide at density 1, so dp and px are equal. A lone "Start all" button
 * sits above a GroupedListHeader whose long title has the same button as its trailing content. The
 * button must be as wide in the header as it is alone, and its right edge must stay inside the
 * scene, which can only happen if the title gives up width.
 */
package unnamed.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.use
import unnamed.AppTypography
import unnamed.GroupedListHeader
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A section header as wide as the Tasks screen's right column keeps its trailing buttons whole beside a long title. */
class HeaderLayoutTest {
    @Test
    fun `a long title yields to the header's buttons`() {
        // These are filled by the onGloballyPositioned callbacks during render and read after the
        // scene is closed.
        var alone = 0
        var inHeader = 0
        var right = 0f
        ImageComposeScene(width = 430, height = 300, density = Density(1f)) {
            MaterialTheme(typography = AppTypography.typography()) {
                Column {
                    Button({}, Modifier.onGloballyPositioned { alone = it.size.width }) { Text("Start all") }
                    GroupedListHeader("Example script of the morning run", trailing = {
                        Button({}, Modifier.onGloballyPositioned { inHeader = it.size.width; right = it.boundsInRoot().right }) {
                            Text("Start all")
                        }
                    })
                }
            }
        }.use { it.render() }
        assertEquals(alone, inHeader)
        assertTrue(right <= 430f)
    }
}
