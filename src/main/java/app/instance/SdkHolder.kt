/*
 * A process-wide singleton, created once under a lock on first access, holding a ChangeEvent of
 * NetState values.
 */
package app.instance

import event.ChangeEvent
import network.NetState
import kotlin.LazyThreadSafetyMode

class SdkHolder private constructor() {
    val state: ChangeEvent<NetState> = ChangeEvent()

    companion object {
        val instance: SdkHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SdkHolder()
        }
    }
}
