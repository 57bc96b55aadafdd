/*
 * Draws the filled Edit icon through RowIcon, using the "Edit" description and the current
 * MaterialTheme colors. It is the body that DetailedListViewComposables wraps as its edit-icon
 * lambda, and it matches the delete body except for the icon, the label and the trace key.
 */
package unnamed;

import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class EditIconComposable implements Function2 {

    public static final EditIconComposable INSTANCE = new EditIconComposable();

    EditIconComposable() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // When the change bits equal 2 and the composer reports it may skip, the icon stays as it
        // was last composed and the group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1761719165, changed, -1,
                        "com.ellarix.client.presentation.view.group.ComposableSingletons$DetailedListViewKt.lambda-1.<anonymous> (DetailedListView.kt:232)"
                );
            }

            RowIconKt.RowIcon(
                    EditKt.getEdit(Icons.INSTANCE.getDefault()),
                    "Edit",
                    null,
                    MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable),
                    composer,
                    48, 4
            );
            if (ComposerKt.isTraceInProgress()) {
            }
        }
        return Unit.INSTANCE;
    }
}
