package unnamed.backend

import java.io.File

/** stubs/backend/StandInBackend.java on a free loopback port, once for all tests; [endpoint] is its base URL. */
object StandIn {
    private val process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "../stubs/backend/StandInBackend.java", "0"
    ).redirectErrorStream(true).start().also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
    val endpoint = "http://127.0.0.1:${process.inputStream.bufferedReader().readLine().substringAfter("listening on ")}/"
}
