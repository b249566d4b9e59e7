// Stand-in name for DataStore's Preferences.Key (the served datastore-preferences-core jar does the work).
package Y

import androidx.datastore.preferences.core.Preferences

typealias NameKey = Preferences.Key<Any?>
