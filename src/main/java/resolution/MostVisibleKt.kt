/*
 * Picks the most visible member of a non-empty collection by comparing each visibility against the
 * current pick.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities

fun selectMostVisible(descriptors: Collection<CallableMemberDescriptor>): CallableMemberDescriptor {
    assert(descriptors.isNotEmpty())

    var mostVisible: CallableMemberDescriptor? = null

    for (descriptor in descriptors) {
        // Visibilities that cannot be compared keep the current choice
        if (mostVisible == null || (DescriptorVisibilities.compare(mostVisible.visibility, descriptor.visibility) ?: continue) < 0) {
            mostVisible = descriptor
        }
    }

    // Ties and incomparable pairs keep the earlier pick; an empty input fails the assert or, with
    // assertions off, this !!.
    return mostVisible!!
}
