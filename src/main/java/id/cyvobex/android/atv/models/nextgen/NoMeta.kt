/*
 * An empty class with no fields or members.
 */
package id.cyvobex.android.atv.models.nextgen

class NoMeta
