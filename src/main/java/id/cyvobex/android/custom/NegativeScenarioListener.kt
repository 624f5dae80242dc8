/*
 * Receives button clicks and a left D-pad request from NegativeScenarioView.
 */
package id.cyvobex.android.custom

interface NegativeScenarioListener {

    fun onLeftButtonClicked()

    fun onRightButtonClicked()

    fun openMenuNavigation()

}
