@file:JvmName("PriorityKeys")

package priority

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

// 以 PriorityItemBase 为值类型的键实例
val priorityKey = object : a_2.a_3<PriorityItemBase>() {}
