package unnamed.backend

import java.io.File

/** stubs/backend/StandInBackend.java on a free loopback port, once for all tests; [endpoint] is its base URL. */
object StandIn {
    val endpoint = start().second

    /** Another stand-in on a free port with these arguments after the port: the process and its base URL. */
    fun start(vararg args: String): Pair<Process, String> {
        val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "../stubs/backend/StandInBackend.java", "0", *args)
            .redirectErrorStream(true).start().also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
        return process to "http://127.0.0.1:${process.inputStream.bufferedReader().readLine().substringAfter("listening on ")}/"
    }
}
