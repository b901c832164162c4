package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

val resolutionAnchorCapability = c0_2<ResolutionAnchorProvider>("ResolutionAnchorProvider")

/**
 * Returns null when R finds no provider or the provider gives no anchor.
 */
fun d0_2.findResolutionAnchor(): d0_2? {
    return R(resolutionAnchorCapability)?.resolveAnchor(this)
}
