/*
 * Builds the search screen's header and no-result strings from string resources, choosing the
 * wording by whether the query text is empty.
 */
package id.cyvobex.android.atv.ui.search.Util

import android.content.Context

import id.cyvobex.android.atv.R

object SearchUtil {


    fun setWordingForSearch(context: Context, textSearch: String): String {
        var returnValue: String

        val wordingSearch = context.getResources().getString(R.string.text_search_input_word)
        val wordingRecommendation = context.getResources().getString(R.string.text_recommendation)

        // A query such as abc gives the search wording followed by "abc" in double quotes. An
        // empty query gives the recommendation wording instead.
        returnValue = if (textSearch.length > 0) {
            wordingSearch + "\"" + textSearch + "\""
        } else {
            wordingRecommendation
        }


        return returnValue
    }

    fun setWordingForNoLoadedData(context: Context, textSearch: String): String {
        var returnValue: String

        var wordingNoResult = context.getResources().getString(R.string.text_search_no_loaded_data)
        returnValue = wordingNoResult

        // An empty query returns an empty string, so no no-result message appears before anything
        // is typed.
        if (textSearch.length == 0) {
            returnValue = ""
        }

        return returnValue
    }
}
