// Stand-in for Anko (org.jetbrains.anko, not served here): the error that Anko's helpers raise.
package org.jetbrains.anko

class AnkoException(message: String = "") : RuntimeException(message)
