package app.longread

/**
 * One block of a longread as the list shows it: text, image, a file group or one of its files.
 */
interface LongreadBlock {
    val id: String
}
