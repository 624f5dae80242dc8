/*
 * Shows the learn layout screen and manages the home button's icon for D-pad navigation. On
 * creation it draws the selected home icon, gives the button focus, and then attaches the
 * listeners. From then on, the focus listener swaps between two drawables as focus enters and
 * leaves the button. The key listener only reacts to D-pad up and never consumes a key.
 */
package id.cyvobex.android.atv.ui.player

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import id.cyvobex.android.atv.R

class LearnLayoutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_layout)

        // The icon is set by hand here because the focus listener is attached only after
        // requestFocus, so the first focus change never reaches it.
        setMenuIconFocusView(R.drawable.ic_home_new_selected, findViewById(R.id.ibHome), true)
        findViewById<AppCompatImageButton>(R.id.ibHome).requestFocus()
        homeListeners()
    }

    private fun setMenuIconFocusView(resource: Int, view: ImageButton, inFocus: Boolean) {
        //Change the icon
        view.setImageResource(resource)
    }

    private fun setFocusedView(view: ImageButton, resource: Int) {
        setMenuIconFocusView(resource, view, true)
    }

    private fun setOutOfFocusedView(view: ImageButton, resource: Int) {
        setMenuIconFocusView(resource, view, false)
    }

    private fun homeListeners() {
        // Gaining focus shows ic_home_new_selected, and losing focus shows ic_nav_home_active.
        findViewById<AppCompatImageButton>(R.id.ibHome).setOnFocusChangeListener { view, b ->
            if (b) {
                setFocusedView(findViewById(R.id.ibHome), R.drawable.ic_home_new_selected)
            } else {
                setOutOfFocusedView(findViewById(R.id.ibHome), R.drawable.ic_nav_home_active)
            }
        }
        // Pressing D-pad up makes the home button focusable again if it is not already.
        findViewById<AppCompatImageButton>(R.id.ibHome).setOnKeyListener { view, i, key ->
            if (key.action == KeyEvent.ACTION_DOWN) {
                when (i) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (!findViewById<AppCompatImageButton>(R.id.ibHome).isFocusable) {
                            findViewById<AppCompatImageButton>(R.id.ibHome).isFocusable = true
                        }
                    }
                }
            }
            // Returning false leaves the key unconsumed, so normal focus movement still runs.
            false
        }
    }

}
