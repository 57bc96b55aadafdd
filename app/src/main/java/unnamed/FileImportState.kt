package unnamed

sealed class FileImportState {

    /**
     * Hidden is one shared instance; Message has no data-class equality, so equal texts still
     * differ.
     */
    sealed class Status {

        /**
         * Creates a hidden status
         */
        data object Hidden: Status()

        /**
         * Creates a message status
         */
        class Message(val text: String): Status()

        /**
         * Creates an ImportFromFile status
         *
         * @param[items] Items to be imported
         */
        data class ImportFromFile(val items: List<ScriptConfigurationItemDefinition>): Status()

    }
}
