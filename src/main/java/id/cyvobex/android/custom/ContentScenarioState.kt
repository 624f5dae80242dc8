/*
 * Three states: GONE, plus errors for no network and a busy server.
 */
package id.cyvobex.android.custom

enum class ContentScenarioState {
    GONE, ERROR_NO_NETWORK, ERROR_SERVER_BUSY
}
