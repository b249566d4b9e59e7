// Stands in for Tink's AndroidKeysetManager.Builder (obfuscated name); hands on to Tink.
package keybuilder

import android.content.Context
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import primitives.KeysetReader

class KeysetManagerBuilder(val kind: Int) {
    var keyTemplate: KeyTemplate? = null
    var masterKeyUri: String? = null
    private var context: Context? = null
    private var keysetName: String? = null

    /** The keyset is kept under [keysetName] in the app's default preferences. */
    fun withSharedPref(context: Context, keysetName: String) {
        this.context = context
        this.keysetName = keysetName
    }

    fun build(): KeysetManager = KeysetManager(
        AndroidKeysetManager.Builder()
            .withSharedPref(context, keysetName, null)
            .withKeyTemplate(keyTemplate)
            .withMasterKeyUri(masterKeyUri)
            .build()
    )
}

class KeysetManager(val manager: AndroidKeysetManager) {
    val reader: Any = KeysetReader(manager)
}
