/*
 * Declares the FileUtils singleton object, which holds no members.
 */
package net.dravator.miniprogram.utils

object FileUtils {

}
