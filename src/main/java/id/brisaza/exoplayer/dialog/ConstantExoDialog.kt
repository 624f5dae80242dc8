/*
 * Singleton holding one compile-time integer constant for the dialog package.
 */
package id.brisaza.exoplayer.dialog

object ConstantExoDialog {
    const val TRACK_HAS_SUBTITLE = 3
}
