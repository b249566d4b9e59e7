package app.bridge

import com.huawei.hms.support.api.entity.auth.Scope

/** Builds HMS account scopes from their URIs. */
object AccountScopes {
    fun fromUris(uris: List<String>): ArrayList<Scope> = uris.mapTo(ArrayList()) { Scope(it) }
}
