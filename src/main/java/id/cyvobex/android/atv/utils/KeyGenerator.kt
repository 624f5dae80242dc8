package id.cyvobex.android.atv.utils

import android.util.Base64

class KeyGenerator {
    companion object {
        // Reversed user id, Base64-encoded, left-padded with "0" or cut to 16 chars, then hex-encoded
        fun generateKey(userId: String) = HexUtils.bytesToHex(
            Base64.encode(userId.reversed().toByteArray(), Base64.NO_WRAP)
                .toString(Charsets.UTF_8)
                .run { var new = this; while(new.length < 16) { new = new.prependIndent("0") }; if(new.length > 16) new = new.substring(0, 16); new }.toByteArray()
        ).lowercase()
    }
}
