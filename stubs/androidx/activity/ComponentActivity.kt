// Stands in for androidx.activity.ComponentActivity (served only as an AAR): an Activity whose lifecycle moves with its callbacks, that holds view models and registers activity-result launchers.
package androidx.activity

import activityresult.ResultCallback
import androidx.activity.result.ActivityResultLauncher
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import contract.ResultContract

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /**
     * createUnsafe skips the main-thread check that the AndroidX registry makes on each event.
     */
    private val registry = LifecycleRegistry.createUnsafe(this)
    // As in AndroidX, a configuration change hands the store on to the new instance.
    private val store by lazy { lastNonConfigurationInstance as? ViewModelStore ?: ViewModelStore() }
    private val launchers = HashMap<Int, Pair<ResultContract, ResultCallback<Any?>>>()
    private var nextRequestCode = 0x10000

    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore: ViewModelStore get() = store
    /**
     * A new NewInstanceFactory on each call, with no SavedStateHandle support, where AndroidX
     * gives a SavedStateViewModelFactory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelProvider.NewInstanceFactory()
    override val defaultViewModelCreationExtras: CreationExtras get() = MutableCreationExtras()

    // The launcher starts the contract's intent for a result; the parsed result goes to the callback.
    fun registerForActivityResult(contract: ResultContract, callback: ResultCallback<Any?>): ActivityResultLauncher {
        // Codes count up from 0x10000 in registration order, where AndroidX picks them at random
        // from that value upward; registering after the activity has started is not refused here,
        // where AndroidX throws.
        val requestCode = nextRequestCode++
        launchers[requestCode] = contract to callback
        return object : ActivityResultLauncher() {
            override fun launch(input: Any?) {
                @Suppress("DEPRECATION")
                startActivityForResult(contract.createIntent(this@ComponentActivity as androidx.fragment.app.FragmentActivity, input), requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val launcher = launchers[requestCode]
        if (launcher != null) {
            launcher.second.onActivityResult(launcher.first.parseResult(resultCode, data))
            return
        }
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Android")
    override fun onRetainNonConfigurationInstance(): Any = store

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android offers the last instance's store only until onResume.
        store
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) store.clear()
        super.onDestroy()
    }
}
