package settings

class SettingItem {
    val name: String
    val iconRes: Int
    /**
     * Only selected can change. Name and icon are fixed at construction.
     */
    var selected: Boolean

    constructor(name: String, iconRes: Int, selected: Boolean) {
        this.name = name
        this.iconRes = iconRes
        this.selected = selected
    }
}
