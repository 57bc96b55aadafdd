/*
 * Loads an image from a classpath resource relative to the given class, holding a lock on
 * ImageIO's class during the read. A missing resource is logged with its resolved path and
 * rethrown; I/O failures become RuntimeException.
 */
package unnamed

import java.awt.image.BufferedImage
import java.io.IOException
import javax.imageio.ImageIO
import org.slf4j.LoggerFactory

object ImageLoader {
    private val logger = LoggerFactory.getLogger(ImageLoader::class.java)

    @JvmStatic
    fun loadImage(clazz: Class<*>, path: String): BufferedImage? {
        try {
            synchronized(ImageIO::class.java) {
                // Returns null when no installed reader can decode the resource. The stream is closed
                // after the read.
                return clazz.getResourceAsStream(path).use { ImageIO.read(it) }
            }
        } catch (e: IllegalArgumentException) {
            // Resolves a relative path against the class's package, e.g. "icons/a.png" in package
            // a.b becomes "a/b/icons/a.png".
            val resolvedPath = if (path.startsWith("/")) path else clazz.getPackage().name.replace('.', '/') + "/" + path
            logger.warn("Failed to load image from class: {}, path: {}", clazz.getName(), resolvedPath)
            throw IllegalArgumentException(path, e)
        } catch (e: IOException) {
            throw RuntimeException(path, e)
        }
    }
}
