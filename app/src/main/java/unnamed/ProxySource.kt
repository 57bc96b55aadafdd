package unnamed

sealed class ProxySource(
    open val id: String?,
    open val timestamp: Long
) {

    class FileSource(
        override val id: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : ProxySource(id, timestamp)

    class UrlSource(
        override val id: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : ProxySource(id, timestamp)

    class InlineSource(
        override val id: String? = null,
        override val timestamp: Long = System.currentTimeMillis()
    ) : ProxySource(id, timestamp)

    class DefaultSource(
        override val id: String? = null,
        override val timestamp: Long = System.currentTimeMillis()
    ) : ProxySource(id, timestamp)

    /**
     * True for URL and file sources alike. Inline and default sources, whose id may be null,
     * return false.
     */
    fun isFileBacked(): Boolean {
        return this is UrlSource || this is FileSource
    }
    
}
