/*
 * Context element that may carry a receiver name, which can be null.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.name.Name

interface ReceiverNameProvider : ContextElement {
	val name: Name?
}
