/*
 * Callback contract with one argument-free method for a settings click.
 */
package id.brisaza.exoplayer.listener

interface PlayerListener {
    fun onSettingClicked()
}
