package com.talledor.common.util

import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode

private val gson = Gson()

/** This object as JSON. */
fun Any?.toJson(): String = gson.toJson(this)

/**
 * A count for display: below 10000 as is, else in units of 万 with one decimal (12345 → "1.2万").
 */
fun Double.formatToTenThousand(): String =
    if (this < 10000) BigDecimal(this).setScale(0, RoundingMode.DOWN).toPlainString()
    else BigDecimal.valueOf(this).divide(BigDecimal.valueOf(10000)).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万"

/** A count for display, as Double.formatToTenThousand. */
@JvmName("formatNumberToTenThousand")
fun formatToTenThousand(count: Number): String = count.toDouble().formatToTenThousand()
