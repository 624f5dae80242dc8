/*
 * Callback contract with one argument-free method for a download button click.
 */
package id.brisaza.exoplayer.listener

interface DownloadListener {
    fun onBtnDownloadClicked()
}
