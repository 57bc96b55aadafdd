package unnamed

sealed class DatasetDialogState {

    /**
     * Hidden is one shared instance; EditGroup has no data-class equality, so equal names still
     * differ.
     */
    sealed class Status {

        /**
         * Creates a hidden status
         */
        data object Hidden: Status()

        /**
         * Creates an edit-group status
         */
        class EditGroup(val name: String): Status()

        /**
         * Creates an ImportFromFile status
         *
         * @param[items] Items to be imported
         */
        data class ImportFromFile(val items: List<ScriptConfigurationItemDefinition>): Status()

    }
}
