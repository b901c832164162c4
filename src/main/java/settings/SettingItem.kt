package settings

class SettingItem {
    val name: String
    val type: Int
    /**
     * Only isSelected can change. Name and type are fixed at construction.
     */
    var isSelected: Boolean

    constructor(name: String, type: Int, isSelected: Boolean) {
        this.name = name
        this.type = type
        this.isSelected = isSelected
    }
}
