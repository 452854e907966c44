/*
 * Data for one poll row: its title, its percentage share and the voted index, if any.
 */
package im.arena.pollcard

data class PollCardOptions(
    val title: String?,
    val percentage: Float,
    val indexVote: Int?
)
