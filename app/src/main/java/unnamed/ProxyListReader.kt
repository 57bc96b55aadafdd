/*
 * Parses a text file with one colon-separated proxy entry per line into ProxyLine values, and can
 * write a one-line template that shows the expected field order.
 */
package unnamed

import java.io.File

/**
 * Server list.
 */
class ProxyListReader {
    fun readProxies(file: File): List<ProxyLine> {
        val out = ArrayList<ProxyLine>()
        file.readLines().forEachIndexed { i, line ->
            val parts = line.split(":")
            if (parts.size !in 1..4) throw ConfigFormatException(
                "The content on line ${i + 1} doesn't conform to the " +
                        "structure: <address>:<port>:<username>:<password>"
            )
            val address = parts[0]
            // A missing or non-numeric port becomes 8080, so "host" and "host:abc" both give port
            // 8080, and empty username or password fields become null.
            val port = parts.getOrNull(1)?.toIntOrNull() ?: 8080
            val username = parts.getOrNull(2)?.ifEmpty { null }
            val password = parts.getOrNull(3)?.ifEmpty { null }
            out.add(ProxyLine(address, port, username, password))
        }
        return out
    }

    companion object {
        fun writeTemplate(file: File) {
            file.writeText("<address>:<port>:<username>:<password>")
        }
    }
}
