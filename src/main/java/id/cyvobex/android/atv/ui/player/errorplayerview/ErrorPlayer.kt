/*
 * Lists four player error kinds, each built from its matching entitlement code constant.
 */
package id.cyvobex.android.atv.ui.player.errorplayerview

import id.cyvobex.android.atv.helpers.EntitlementCode

enum class ErrorPlayer(code: Int) {
    GEOBLOCK(EntitlementCode.CODE_GEOBLOCK),
    PREMIUM(EntitlementCode.CODE_PREMIUM),
    PAYTV(EntitlementCode.CODE_PAYTV),
    CONTENT_NOT_FOUND(EntitlementCode.CODE_NOT_FOUND)
}
