package exchange

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user whose token is exchanged.
 */
@Serializable
data class WorkDatabaseOwner(
    @SerialName("user_token")
    val userToken: String,
)
