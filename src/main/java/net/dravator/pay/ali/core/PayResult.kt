package net.dravator.pay.ali.core

/**
 * The answer of one Alipay payment, from the map that PayTask.payV2 returns: resultStatus ("9000"
 * paid, "6001" cancelled ...), memo and result. A payment that never reached PayTask has no map,
 * and then all three are null.
 */
class PayResult(rawResult: Map<String, String>?) {

    val resultStatus: String? = rawResult?.get("resultStatus")

    val memo: String? = rawResult?.get("memo")

    val result: String? = rawResult?.get("result")

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
