package id.cyvobex.android.atv.network.models

/**
 * One card of a menu row: its title and the name of its drawable in resource. A row casts shadows
 * unless it is built with shadow = false.
 */
class CardRow(private val shadow: Boolean = true) {
    var title: String? = null
    var resource: String? = null

    fun useShadow(): Boolean = shadow
}
