/*
 * Builds full-screen, title-less confirmation dialogs for the player screens and drives them with
 * D-pad keys. Each dialog looks up a left and a right button by id, and a key listener moves focus
 * between them on LEFT or RIGHT and acts on CENTER according to which button holds focus.
 * forPlayer either just closes the dialog or finishes the hosting activity, while forLoginPreface
 * logs a Firebase event and then calls forceToNo or forceToLogin on the player activity selected
 * by typeOfPlayer. Both methods cast the context to an activity type, so they must be called with
 * the hosting activity as context.
 */
package id.cyvobex.android.atv.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import id.cyvobex.android.Utilities.FirebaseTracking.ConstantFirebaseEvent
import id.cyvobex.android.Utilities.FirebaseTracking.ConstantFirebaseEventLabel
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseCustomDimensions
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseModelContainer
import id.cyvobex.android.Utilities.FirebaseTracking.FirebaseTrackingUtil
import id.cyvobex.android.Utilities.StandardFormatter
import id.cyvobex.android.atv.R
import id.cyvobex.android.atv.network.models.nextgen.content.ResponseContent
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity

/**
 * Holds no state; every call builds a new Dialog, so nothing is shared between calls.
 */
object DialogExit {
        /**
         * Exit prompt for a player screen: focus starts on the left button, and CENTER there only
         * closes the dialog, while CENTER with focus anywhere else closes it and finishes the
         * hosting activity.
         */
        fun forPlayer(context: Context, instructionShow: Boolean) {
            val dialog = Dialog(context)
            // The no-title feature must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.layout_exit_player_confirmation)
            // Translucent backdrop that, together with the MATCH_PARENT layout below, makes the
            // dialog cover the whole screen.
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_aa
                    )
                )
            )
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Both views are nullable because findViewById returns null when the layout lacks the
            // id.
            val btnLeft: View? = dialog.findViewById(R.id.lytBtnLeft)
            val btnRight: View? = dialog.findViewById(R.id.lytBtnRight)

            btnLeft?.requestFocus()
            // With instructionShow false the new dialog is dismissed without ever being shown, so
            // nothing appears.
            if (instructionShow) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
            // Reacts only to ACTION_DOWN, so a press triggers once and not again on key release.
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            when {
                                // hasFocus is also true when a child of the button has focus; the
                                // !! requires the layout to contain lytBtnLeft, or this throws
                                // NullPointerException.
                                btnLeft?.hasFocus()!! -> {
                                    dialog.dismiss()
                                    return@OnKeyListener false
                                }
                                else -> {
                                    dialog.dismiss()
                                    // The cast requires the dialog's context to be an
                                    // AppCompatActivity, otherwise ClassCastException is thrown
                                    // after the dialog closes.
                                    val a= context as AppCompatActivity
                                    a.finish()
                                }
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT ->     // move focus to the left button
                            if (btnRight?.hasFocus()!!) {
                                btnRight?.clearFocus()
                                btnLeft?.requestFocus()
                            }
                        KeyEvent.KEYCODE_DPAD_RIGHT ->       // move focus to the right button
                            if (btnLeft?.hasFocus()!!) {
                                btnLeft?.clearFocus()
                                btnRight?.requestFocus()
                            }
                        else -> false
                    }
                }
                // The key is left unconsumed, so the dialog still runs its default handling, e.g.
                // BACK cancels this cancelable dialog.
                false
            })
        }
        /**
         * Login prompt before playback. contentTypePackage "free" sets the skip label and the
         * click_skip_login event; any other value, including the empty default or null, gives the
         * cancel label and click_cancel_login. typeOfPlayer must equal one of the three lower-case
         * player names for an activity call to run; any other value only closes the dialog.
         */
        fun forLoginPreface(context: Context,typeOfPlayer:String?, instructionShow: Boolean, contentTypePackage : String?="", mContent:ResponseContent?=null) {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.layout_preface_login_confirmation)
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_aa
                    )
                )
            )
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Not cancelable and not closed by outside touches, so the prompt goes away only
            // through a button.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val btnLeft: View? = dialog.findViewById(R.id.lytBtnLeft)
            // Declared non-null, so the layout must contain txt_name or the assignment throws
            // NullPointerException.
            val txtName: TextView = dialog.findViewById(R.id.txt_name)
            val btnRight: View? = dialog.findViewById(R.id.lytBtnRight)
            // Initial focus is on the right button, the one whose CENTER press leads to
            // forceToLogin.
            btnRight?.requestFocus()
            txtName.text =  if (contentTypePackage =="free") {
                context.resources.getString(R.string.txt_skip)
            } else {
                context.resources.getString(R.string.txt_button_batal)
            }

            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            when {
                                btnLeft?.hasFocus()!! -> {
                                    // Dismissed before tracking, so the dialog closes even if
                                    // logging fails.
                                    dialog.dismiss()
                                    // Any exception from the session lookup or the tracking call
                                    // is caught and ignored, so the forceToNo calls below still
                                    // run.
                                    try {
                                        val userSession = UserSession(context)
                                        AuthSession(context)
                                        var firebaseCustomDimensions: FirebaseCustomDimensions? =
                                            null
                                        val sessionID: String? = userSession.userId
                                        // Custom dimensions are attached only when the session has
                                        // a user id; otherwise null is passed for them.
                                        if (sessionID != null) {
                                            firebaseCustomDimensions =
                                                FirebaseCustomDimensions(sessionID, userSession.userId)
                                        }

                                        // The two branches differ only in the event name; the
                                        // label is built from content category, content type,
                                        // package type, type, an empty field and the user type,
                                        // each value passed through setEmptyorNulltoDash, and with
                                        // no mContent the content fields start out null.
                                        if (contentTypePackage =="free") {
                                            FirebaseTrackingUtil.getInstance(context)?.trackEvent(
                                                "click_skip_login",
                                                FirebaseModelContainer(
                                                    ConstantFirebaseEvent.EVENT_CATEGORY_CONTENT,
                                                    "click_skip_login",
                                                    ConstantFirebaseEventLabel.setCategoryClusterContentTypeTitleSourcePageUserType(
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.category),
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.contentType),
                                                        StandardFormatter.setEmptyorNulltoDash(contentTypePackage),
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.type),
                                                        StandardFormatter.setEmptyorNulltoDash(""),
                                                        StandardFormatter.setEmptyorNulltoDash(UserSession(context).user.userType)
                                                    ),
                                                    firebaseCustomDimensions?.getCustomDimension,
                                                    "click_skip_login"
                                                )
                                            )
                                        } else {
                                            FirebaseTrackingUtil.getInstance(context)?.trackEvent(
                                                "click_cancel_login",
                                                FirebaseModelContainer(
                                                    ConstantFirebaseEvent.EVENT_CATEGORY_CONTENT,
                                                    "click_cancel_login",
                                                    ConstantFirebaseEventLabel.setCategoryClusterContentTypeTitleSourcePageUserType(
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.category),
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.contentType),
                                                        StandardFormatter.setEmptyorNulltoDash(contentTypePackage),
                                                        StandardFormatter.setEmptyorNulltoDash(mContent?.type),
                                                        StandardFormatter.setEmptyorNulltoDash(""),
                                                        StandardFormatter.setEmptyorNulltoDash(UserSession(context).user.userType)
                                                    ),
                                                    firebaseCustomDimensions?.getCustomDimension,
                                                    "click_cancel_login"
                                                )
                                            )
                                        }
                                    } catch (e: java.lang.Exception) {

                                    }

                                    // typeOfPlayer decides which class the context is cast to; the
                                    // context must really be that activity, since these casts sit
                                    // outside the try and would throw ClassCastException.
                                    if (typeOfPlayer=="channelplayeractivity"){
                                        val a= context as ChannelPlayerActivity
                                        a.forceToNo()
                                    }
                                    if (typeOfPlayer=="movieplayeractivity"){
                                        val a= context as MoviePlayerActivity
                                        a.forceToNo()
                                    }
                                    if (typeOfPlayer=="seriesplayeractivity"){
                                        val a= context as SeriesPlayerActivity
                                        a.forceToNo()
                                    }
                                }
                                else -> {
                                    // Right button, or any focus other than the left button: hand
                                    // over to the player's forceToLogin.
                                    dialog.dismiss()
                                    if (typeOfPlayer=="channelplayeractivity"){
                                        val a= context as ChannelPlayerActivity
                                        a.forceToLogin()
                                    }
                                    if (typeOfPlayer=="movieplayeractivity"){
                                        val a= context as MoviePlayerActivity
                                        a.forceToLogin()
                                    }
                                    if (typeOfPlayer=="seriesplayeractivity"){
                                        val a= context as SeriesPlayerActivity
                                        a.forceToLogin()
                                    }

                                }
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT ->     // move focus to the left button
                            if (btnRight?.hasFocus()!!) {
                                btnRight?.clearFocus()
                                btnLeft?.requestFocus()
                            }
                        KeyEvent.KEYCODE_DPAD_RIGHT ->       // move focus to the right button
                            if (btnLeft?.hasFocus()!!) {
                                btnLeft?.clearFocus()
                                btnRight?.requestFocus()
                            }
                        else -> false
                    }
                }
                // The key is not consumed, but since the dialog is not cancelable BACK does not
                // close it.
                false
            })
            // The listener is attached before showing, and the isShowing check keeps show from
            // being called on a dialog that is already up; instructionShow false dismisses it
            // instead.
            if (instructionShow) {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } else {
                dialog.dismiss()
            }
        }
}
