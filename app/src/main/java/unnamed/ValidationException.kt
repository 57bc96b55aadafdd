package unnamed

/** A script package's configuration does not pass validation. */
class ValidationException : Exception("The configuration of the task is incomplete or invalid.")
