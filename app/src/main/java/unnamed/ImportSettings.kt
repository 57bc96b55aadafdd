package unnamed

/**
 * Settings of the CSV import.
 */
class ImportSettings
