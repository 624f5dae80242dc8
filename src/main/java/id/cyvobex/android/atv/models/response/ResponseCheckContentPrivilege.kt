/*
 * Declares no fields of its own, so it carries only what ResponseStatus holds.
 */
package id.cyvobex.android.atv.models.response

class ResponseCheckContentPrivilege : ResponseStatus()
