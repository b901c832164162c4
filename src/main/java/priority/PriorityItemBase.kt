package priority

abstract class PriorityItemBase : PriorityItem() {
    /**
     * 标识此 PriorityItem 是否默认被隐藏，在进行 [compareTo] 比较时，只有 [deprecationLevel]
     * 的值相同时，这个属性才会有效。
     */
    open fun isHiddenByDefault(): Boolean = false

    /**
     * Reads isHiddenByDefault, which is false unless overridden.
     */
    override val isHidden: Boolean
        get() = isHiddenByDefault()
}
