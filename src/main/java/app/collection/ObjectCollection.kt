package app.collection

import kotlin.jvm.internal.markers.KMutableCollection as ExtendedCollection

/**
 * 自定义collection
 *
 */
abstract class ObjectCollection : MutableCollection<Any?>, ExtendedCollection
