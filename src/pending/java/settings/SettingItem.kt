package settings

/**
 * One choice of a settings list (e.g. the viewing preference): its text, its value, and whether it
 * is the current one.
 */
data class SettingItem(
    val name: String,
    val value: Int,
    var isSelected: Boolean = false,
)
