/*
 * Writes proxy lines of the form address:port:username:password to a temp file and reads them back
 * through ProxyListReader.readProxies. The tests check the parsed fields, the fallback to port
 * 8080, empty credentials read as null, and the line-numbered error for a line with five fields.
 */
package unnamed.screens

import unnamed.ConfigFormatException
import unnamed.ProxyListReader
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class ProxyListReaderTest {
    private fun read(text: String) = ProxyListReader().readProxies(File.createTempFile("proxies", ".txt").apply { writeText(text) })

    @Test
    fun `a full line gives address, port and credentials`() {
        val entry = read("10.0.0.1:3128:alice:secret").single()
        assertEquals(listOf<Any?>("10.0.0.1", 3128, "alice", "secret"), listOf(entry.address, entry.port, entry.username, entry.password))
    }

    @Test
    fun `a missing or non-numeric port falls back to 8080 and empty credentials are null`() {
        // The bare host has no port at all, while host:abc:: has a non-numeric port and two empty
        // credential fields.
        val (bare, badPort) = read("proxy.example\nhost:abc::")
        assertEquals(8080, bare.port)
        assertEquals(8080, badPort.port)
        assertNull(badPort.username)
        assertNull(badPort.password)
    }

    @Test
    fun `a line with more than four fields names its line number`() {
        val e = assertFailsWith<ConfigFormatException> { read("a:1:u:p\nb:2:u:p:extra") }
        assertEquals("The content on line 2 doesn't conform to the structure: <address>:<port>:<username>:<password>", e.message)
    }
}
