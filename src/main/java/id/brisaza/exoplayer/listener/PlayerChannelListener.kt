/*
 * Callback contract for an EPG click and changes in controller visibility.
 */
package id.brisaza.exoplayer.listener

interface PlayerChannelListener {
    fun onEpgClicked()
    fun onListeningVisibleController(isShow: Boolean)
}
