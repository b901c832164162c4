package zlc.season.rxdownload4

/**
 * Stand-in for RxDownload4's Progress (zlc.season.rxdownload4, not served by any registry here):
 * bytes written so far and the length the server announced (-1 when it sent none).
 */
class Progress(val downloadSize: Long, val totalSize: Long) {

    /**
     * Per cent done, 0.0 to 100.0; 0.0 while the total length is unknown.
     */
    fun percent(): Double = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize

    /**
     * The per cent done as text, two decimals and a per cent sign ("42.50%").
     */
    fun percentStr(): String = String.format(java.util.Locale.ROOT, "%.2f%%", percent())
}
