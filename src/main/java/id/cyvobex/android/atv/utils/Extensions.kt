package id.cyvobex.android.atv.utils

import android.content.Context
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

@get:JvmName("getContextLanguage")
val Context.language: String
    get() = getLanguage()

/**
 * Same as ctx.getLanguage(), for callers that pass the context as an argument.
 */
fun getLanguage(ctx: Context): String = ctx.getLanguage()

/**
 * Same as ctx.isNetworkAvailable(), for callers that pass the context as an argument.
 */
fun isNetworkAvailable(ctx: Context): Boolean = ctx.isNetworkAvailable()
