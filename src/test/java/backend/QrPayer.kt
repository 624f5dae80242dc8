// Test helper: the person who pays a QR order. The billing stand-in (BackendServer) never pays by itself.
package backend

/** Pays [account]'s order: a rental of [core], or the premium package when [core] is null. */
fun payQrOrder(account: String, core: Int?) = synchronized(BackendServer.LOCK) {
    val a = BackendServer.cat.account(account)
    if (core == null) a.premium = true else a.rentals = a.rentals + core
}
