package unnamed

/** The configuration items of one script, as read from its configuration class. */
class ConfigurationDefinition(val items: List<ScriptConfigurationItemDefinition>)
