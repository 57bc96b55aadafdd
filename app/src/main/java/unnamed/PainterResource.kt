/*
 * Turns a classpath resource path into a Painter, choosing an SVG, XML vector or bitmap loader by
 * file extension. Each loader reads its bytes through one shared helper and caches the result with
 * remember.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.loadSvgPainter
import androidx.compose.ui.res.loadXmlImageVector
import org.xml.sax.InputSource

@Composable
fun painterResource(name: String): Painter {
    // "icons/back.svg" yields "svg". A name without a dot yields the whole name and falls through
    // to the bitmap loader.
    return when (name.substringAfterLast(".")) {
        "svg" -> rememberSvgResource(name)
        "xml" -> rememberVectorXmlResource(name)
        else -> rememberBitmapResource(name)
    }
}

@Composable
private fun rememberBitmapResource(name: String): Painter {
    return remember(name) {
        BitmapPainter(image = loadImageBitmap(readResourceBytes(name).inputStream()))
    }
}

@Composable
private fun rememberVectorXmlResource(name: String): Painter {
    val density = LocalDensity.current
    // Density is a key because it is passed into the vector conversion, so a change of density
    // reloads the vector.
    val imageVector: ImageVector = remember(density, name) {
        loadXmlImageVector(InputSource(readResourceBytes(name).inputStream()), density)
    }
    return rememberVectorPainter(imageVector)
}

@Composable
private fun rememberSvgResource(name: String): Painter {
    val density = LocalDensity.current
    return remember(density, name) {
        loadSvgPainter(readResourceBytes(name).inputStream(), density)
    }
}

/**
 * The path is resolved against ResourceClassHolder's class loader, and a missing resource throws
 * at the !!.
 */
private fun readResourceBytes(name: String) =
    ResourceClassHolder.javaClass.classLoader.getResourceAsStream(name)!!.readAllBytes()
