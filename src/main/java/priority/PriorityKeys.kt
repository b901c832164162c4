@file:JvmName("PriorityKeys")

package priority

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

// 以 PriorityItemBase 为值类型的键实例
val priorityKey = object : CallableDescriptor.UserDataKey<PriorityItemBase> {}
