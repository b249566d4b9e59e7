package I7

import com.huawei.hms.support.api.entity.auth.Scope

/** Builds HMS account scopes from their URIs. */
object d_2 {
    @JvmStatic
    fun i(uris: List<String>): ArrayList<Scope> = uris.mapTo(ArrayList()) { Scope(it) }
}
