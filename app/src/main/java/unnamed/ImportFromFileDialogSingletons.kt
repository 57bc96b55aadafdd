/*
 * Gathers four Row-scoped label lambdas in one object, each field pointing at the instance its own
 * label object holds, so no new lambda is built here.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ImportFromFileDialogSingletons {
    val openFileLabelContent: @Composable RowScope.() -> Unit =
        OpenFileLabel.instance

    val downloadTemplateLabelContent: @Composable RowScope.() -> Unit =
        DownloadTemplateLabel.instance

    val cancelLabelContent: @Composable RowScope.() -> Unit =
        CancelLabel.instance

    val importLabelContent: @Composable RowScope.() -> Unit =
        ImportLabel.instance
}
