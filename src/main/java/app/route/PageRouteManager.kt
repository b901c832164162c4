package app.route

/**
 * The in-app routes that a web page has opened since it started loading; the web page clears
 * them when it starts a new page or goes away.
 */
class PageRouteManager private constructor() {

    private val routes = mutableListOf<String>()

    fun clear() {
        routes.clear()
    }

    companion object {
        private val INSTANCE = PageRouteManager()

        @JvmStatic
        fun getInstance(): PageRouteManager = INSTANCE
    }
}
