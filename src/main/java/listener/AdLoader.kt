package listener

/**
 * Told when a tab of a SlidingTabLayoutEx is selected, or tapped again while selected.
 */
interface AdLoader {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
