package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

val stdlibClassFinderCapability = c0_2<ClassFinder>("StdlibClassFinder")

/**
 * Never returns null: falls back to AdvertExposureReporter when R yields no finder.
 */
fun d0_2.resolveStdlibClassFinder(): ClassFinder {
    return R(stdlibClassFinderCapability) ?: AdvertExposureReporter
}
