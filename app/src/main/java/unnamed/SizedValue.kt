package unnamed

/** A value holding a number of entries; an empty one does not fill a required field. */
interface SizedValue {
    val size: Int
}
