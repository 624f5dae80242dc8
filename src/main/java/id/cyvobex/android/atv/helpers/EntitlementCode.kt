/*
 * Named entitlement result codes; CODE_PREMIUM_50 and CODE_MUST_LOGIN both equal 50, so a
 * comparison cannot tell them apart.
 */
package id.cyvobex.android.atv.helpers

class EntitlementCode {
    companion object {
        val CODE_GEOBLOCK = 30003
        val CODE_PREMIUM = 30001
        val CODE_PREMIUM_50 = 50
        val CODE_PAYTV = 30002
        val CODE_NOT_FOUND = 30005
        val CODE_MUST_LOGIN = 50
    }
}
