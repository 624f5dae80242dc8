/*
 * Maps the "data" key onto a Player, which defaults to a new Player() when no argument is given.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Player

data class ResponsePlayer(@SerializedName("data") val player: Player = Player()): ResponseStatus()
