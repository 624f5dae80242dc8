package id.cyvobex.android.atv.models

/**
 * A clip's detail has the same fields as a movie's detail.
 */
typealias Clips = Movie
