package app.collection

import extension.ExtendedCollection

/**
 * 自定义collection
 *
 */
abstract class ObjectCollection : MutableCollection<Any?>, ExtendedCollection
