/*
 * Builds a full-screen dialog with a transparent background that asks the user to update the app,
 * choosing its wording by update type. D-pad left and right move focus between a left update
 * button and a right remind-later button. Centre on the right button dismisses the dialog;
 * otherwise centre opens the store page for this package. The obsolete type hides the right button
 * and closes the activity when back is pressed.
 */
package id.cyvobex.android.atv.ui.customdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import id.cyvobex.android.atv.R

object DialogUpdateApp {

    /**
     * Any type other than TYPE_OPTIONAL gets the obsolete texts, so TYPE_STABLE shows obsolete
     * wording with the right button visible.
     */
    const val TYPE_OBSOLETE = 0
    const val TYPE_OPTIONAL = 1
    const val TYPE_STABLE = 2
    const val FLAG_UPDATE = "flag_update"

    /**
     * When show is false, the dialog is built and dismissed without ever being displayed.
     */
    fun generate(context: Context, show: Boolean, typeofUpdate : Int){
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_update)
        val lytBtnLeft = dialog.findViewById<View>(R.id.lytBtnLeft)
        val lytBtnRight = dialog.findViewById<View>(R.id.lytBtnRight)

        lytBtnRight.visibility = if (typeofUpdate == TYPE_OPTIONAL) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(R.id.btn_left_update).text = if (typeofUpdate == TYPE_OPTIONAL) context.getString(R.string.txt_warning_button_update_optional) else context.getString(R.string.txt_warning_button_update_obsolete)
        dialog.findViewById<TextView>(R.id.btn_right_update).text = context.getString(R.string.txt_warning_button_remind_later)
        dialog.findViewById<TextView>(R.id.tv_title_warning).text = if (typeofUpdate == TYPE_OPTIONAL) context.getString(R.string.txt_warning_update_title_optional) else  context.getString(R.string.txt_warning_update_title_obsolete)
        dialog.findViewById<TextView>(R.id.tv_subtitle_warning).text = if (typeofUpdate == TYPE_OPTIONAL) context.getString(R.string.txt_warning_update_subtitle_optional) else context.getString(R.string.txt_warning_update_subtitle_obsolete)
        // Focus starts on the update button, so an immediate centre press opens the store.
        lytBtnLeft.requestFocus()
        // This later assignment sets the final visibility of the right button: hidden only for
        // TYPE_OBSOLETE.
        lytBtnRight.visibility = if (typeofUpdate == TYPE_OBSOLETE) View.GONE else View.VISIBLE

        // Only the obsolete dialog ignores touches outside it.
        if (typeofUpdate == TYPE_OBSOLETE) dialog.setCanceledOnTouchOutside(false)
        else dialog.setCanceledOnTouchOutside(true)

        // Only ACTION_DOWN events are handled. Returning false lets the dialog's default key
        // handling still run, so back also cancels the dialog.
        dialog.setOnKeyListener { _dialog, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // An obsolete version may not be used, so leaving the dialog closes the app.
                            if (typeofUpdate == TYPE_OBSOLETE) (context as Activity).finish()
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // Focus moves only when the other button currently holds it, and
                            // clearing the old button keeps a single button focused.
                            if(lytBtnRight.hasFocus()) {
                                lytBtnLeft.requestFocus()
                                lytBtnRight.clearFocus()
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if(lytBtnLeft.hasFocus()) {
                                lytBtnRight.requestFocus()
                                lytBtnLeft.clearFocus()
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // With the right button focused the dialog simply closes. With the
                            // left button focused, or with neither, the store page opens.
                            if(lytBtnRight.hasFocus()){
                                dialog.dismiss()
                            } else {
                                // Both the try and the catch branch build the store details
                                // address from this app's own package name.
                                var marketUrl: String = context.packageName
                                try {
                                    context.packageManager.getPackageInfo(marketUrl, 0)
                                    marketUrl =
                                        ("https://play.google.com/store/apps/details?id=" + marketUrl)
                                } catch (e: Exception) {
                                    marketUrl =
                                        "https://play.google.com/store/apps/details?id=" + marketUrl
                                }

                                val myWebLink = Intent(Intent.ACTION_VIEW)
                                myWebLink.data = Uri.parse(marketUrl)
                                // Needed so startActivity works when the context is not an
                                // Activity.
                                myWebLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(myWebLink)
                            }
                        }
                    }
                }
            }
            false
        }
        // The transparent window and full-screen size let the layout draw its own frame over the
        // whole screen.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (show) {
            dialog.show()
        } else {
            dialog.dismiss()
        }

    }
}
