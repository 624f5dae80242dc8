package id.cyvobex.android.atv.ui.loading

/**
 * The loading overlay is the spinner fragment: a centred ProgressBar added over the content.
 */
typealias LoadingFragment = id.cyvobex.android.atv.ui.error.SpinnerFragment
