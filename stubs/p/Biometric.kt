// Stands in for androidx.biometric's BiometricFragment (o_2), BiometricViewModel (v_2) and their runnables (n_2, g_2) (an AAR) under their obfuscated names.
package p

import android.app.KeyguardManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.biometric.PromptInfo
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.HostedFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.Executor

/** b executor, c callback, d prompt info, e crypto object, i negative text, l awaiting a result, n delay the prompt, s fingerprint dialog dismissed at once. */
class v_2 : ViewModel() {
    @JvmField var b: Executor? = null
    @JvmField var c: W9.a_2? = null
    @JvmField var d: PromptInfo? = null
    @JvmField var e: Any? = null
    @JvmField var i: CharSequence? = null
    @JvmField var l = false
    @JvmField var n = false
    @JvmField var s: MutableLiveData? = null

    /** Whether the prompt is on screen. */
    @JvmField var showing = false

    companion object {
        /** Sets now on the main thread, else posts. */
        fun j(data: MutableLiveData?, value: Any?) {
            if (Looper.myLooper() == Looper.getMainLooper()) data?.setValue(value) else data?.postValue(value)
        }
    }
}

/** The fragment that runs the prompt for its activity; r0 is the activity's view model. */
class o_2 : HostedFragment {
    private var activity: FragmentActivity? = null

    @JvmField
    val q0 = Handler(Looper.getMainLooper())

    lateinit var r0: v_2

    /** The fingerprint dialog's error text. */
    var errorText: CharSequence? = null

    override fun onAttach(activity: FragmentActivity) {
        this.activity = activity
        r0 = ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory)[v_2::class]
    }

    fun g(): FragmentActivity? = activity

    fun p(id: Int): String = activity!!.getString(id)

    /** The fragment manages the device-credential button itself (API 28 and lower, credential allowed). */
    fun V(): Boolean = Build.VERSION.SDK_INT <= 28 && ((r0.d?.c ?: 0) and 32768) != 0

    /** The fingerprint dialog is used below API 28. */
    fun W(): Boolean = Build.VERSION.SDK_INT < 28

    /** Asks for the device credential instead. */
    fun X() {
        val keyguard = activity!!.getSystemService(KeyguardManager::class.java)!!
        @Suppress("DEPRECATION")
        keyguard.createConfirmDeviceCredentialIntent(r0.d?.title, null)?.let { activity!!.startActivity(it) }
    }

    fun b0(text: CharSequence) {
        errorText = text
    }

    /** Shows the prompt. */
    fun c0() {
        r0.showing = true
        r0.l = true
    }
}

class n_2(private val fragment: o_2) : Runnable {
    override fun run() = fragment.c0()
}

/** Kind 0 reports a failed attempt to the client callback. */
class g_2(private val fragment: o_2, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) fragment.r0.c?.onAuthenticationFailed()
    }
}
