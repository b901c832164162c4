package priority

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class PriorityItem : Comparable<PriorityItem> {
    /**
     * 标识此 PriorityItem 的弃用等级，是 [compareTo] 的主要比较依据。
     */
    abstract val deprecationLevel: DeprecationLevelValue

    /**
     * 标识此 PriorityItem 是否隐藏。此属性只有依靠 [deprecationLevel] 一起判断才有意义。
     */
    abstract val isHidden: Boolean

    /**
     * With equal levels, a visible item compared with a hidden one returns 1, and a hidden item
     * compared with a visible one returns -1. Every other case returns levelDiff.
     */
    override fun compareTo(other: PriorityItem): Int {
        val levelDiff = deprecationLevel.compareTo(other.deprecationLevel)
        if (levelDiff == 0 && !isHidden && other.isHidden) {
            return 1
        }
        if (levelDiff == 0 && isHidden && !other.isHidden) {
            return -1
        }
        return levelDiff
    }
}
