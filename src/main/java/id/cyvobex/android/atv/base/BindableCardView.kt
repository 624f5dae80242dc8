package id.cyvobex.android.atv.base

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView

/**
 * A focusable leanback card that inflates layoutResource into itself when built and shows one
 * item of type T through bind.
 */
abstract class BindableCardView<T>(context: Context) : BaseCardView(context) {

    abstract val layoutResource: Int

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(layoutResource, this)
    }

    abstract fun bind(data: T)
}
