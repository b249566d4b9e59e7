/*
 * Holds one identifier string, mapped to the key redirect_id by
 * CreateRedirectIdResponseDtoSerializer.
 */
package redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CreateRedirectIdResponseDtoSerializer::class)
internal data class CreateRedirectIdResponseDto(
    @SerialName("redirect_id")
    val redirectId: String,
)
