package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

private fun backPressHandlerDefault(): BackPressHandler = throw IllegalStateException("backPressHandler is not initialized")
/**
 * Reading this without a provided BackPressHandler throws IllegalStateException, so one must be
 * provided above.
 */
val backPressHandlerLocal: ProvidableCompositionLocal<BackPressHandler> = compositionLocalOf(defaultFactory = ::backPressHandlerDefault)
