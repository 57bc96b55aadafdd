package unnamed

class BackPressHandler(val name: String = "Root") {
    /**
     * Public and mutable, so any holder can add or remove callbacks.
     */
    var callbacks: MutableList<() -> Boolean> = mutableListOf()
}
