package model

/**
 * One entry of the local channel's header row: its bundled icon and its name.
 */
class EerduosiHeaderItem(val iconRes: Int, val name: String)
