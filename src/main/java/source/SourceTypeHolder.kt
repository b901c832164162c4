package source

/**
 * Where the content on screen was opened from (the source type a page reports with its page
 * info); null until a caller sets it.
 */
object SourceTypeHolder {
    @JvmStatic
    var sourceType: String? = null
}
