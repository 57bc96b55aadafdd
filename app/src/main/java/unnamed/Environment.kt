package unnamed

/**
 * The run mode is a setting of the run: `-Dellarix.runMode=LOCAL|ACCEPTANCE|PRODUCTION` (or
 * `ELLARIX_RUNMODE`), PRODUCTION when unset. In LOCAL mode `-Dellarix.port` (or `ELLARIX_PORT`)
 * gives the port of the backend on this machine, 80 when unset.
 */
object Environment {
    fun runMode(): RunMode = RunMode.valueOf(Secrets["ellarix.runMode"].ifEmpty { "PRODUCTION" }.uppercase())

    fun localPort(): String = Secrets["ellarix.port"].ifEmpty { "80" }
}
