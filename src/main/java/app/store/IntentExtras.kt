/*
 * Copies each key–value pair into the Intent's extras, choosing the putExtra overload from the
 * value's runtime type, and returns the same Intent so calls can be chained. Null values and types
 * that match no branch are skipped without error.
 */
package app.store

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Intent Extra 打包工具。
 *
 * 提供统一的 Pair 到 Intent extras 转换，支持：
 * - 基本类型（Int, Byte, Char, Long, Float, Short, Double, Boolean）
 * - 序列化对象（Serializable, Parcelable, Bundle）
 * - 基本类型数组、Array<String>、Array<Parcelable>、CharSequence 数组
 * - String、CharSequence（含可格式化文本）
 *
 */
fun Intent.withExtras(vararg params: Pair<String, Any?>): Intent {
    if (params.isEmpty()) return this
    // Branch order decides the overload. Bundle comes before Parcelable and String before
    // CharSequence, so each keeps its specific overload, and Parcelable comes before the final
    // Serializable branch, so a value that is both is stored as Parcelable.
    params.forEach { (key, value) ->
        when (value) {
            is Int -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is String -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is ByteArray -> putExtra(key, value)
            is CharArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is ShortArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Array<*> -> when {
                // isArrayOf checks the array's declared element class, not its contents, so an
                // Array<Any> that holds only strings falls through to the Serializable branch.
                value.isArrayOf<String>() -> putExtra(key, value as Array<String?>)
                value.isArrayOf<Parcelable>() -> putExtra(key, value as Array<Parcelable?>)
                value.isArrayOf<CharSequence>() -> putExtra(key, value as Array<CharSequence?>)
                // 其他对象数组（如 Array<Int>）按 Serializable 处理
                else -> putExtra(key, value as Serializable)
            }

            is Serializable -> putExtra(key, value)
            else -> Unit
        }
    }
    // Returns the receiver itself, so the Intent passed in is changed.
    return this
}
