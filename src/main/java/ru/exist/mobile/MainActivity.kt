package ru.exist.mobile

import com.huawei.hms.flutter.push.hms.FlutterHmsMessageService
import app.bridge.AccountPlugin
import android.view.KeyEvent
import app.core2.CompositeHandler
import app.core2.Router
import io.flutter.plugin.common.MethodChannel
import app.dispatch.CallbackDispatcher
import app.payment2.ActivityAccessor
import com.yandex.pay.PayResultContract
import flow.PaymentState
import geo.plugin.GeolocatorPlugin
import holders.ValueHolder
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import keychannel.KeyEventSender
import textinput.CombiningCharacterTracker
import androidx.lifecycle.lifecycleScope
import push.instanceid.InstanceIdPlugin
import ypay.flutter.YPayPlugin

// The app's start: the Flutter activity whose engine gets every plugin the app brings, one line each.
class MainActivity : FlutterFragmentActivity() {
    // The pay launcher, the pay plugin and the pay contract's state, each made on first use.
    private val launcher = lazy(ActivityAccessor(this, 0))
    private val payPlugin = lazy(ActivityAccessor(this, 1))
    private val payState = lazy(ActivityAccessor(this, 2))

    val paymentHandler: YPayPlugin?
        get() = payPlugin.value as YPayPlugin?

    // Sends key events to Dart on the key-event channel.
    lateinit var keyResponder: CompositeHandler

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.add(GeolocatorPlugin())
        flutterEngine.add(InstanceIdPlugin())
        FlutterHmsMessageService.register(flutterEngine.dartExecutor)
        flutterEngine.add(AccountPlugin())
        flutterEngine.add(paymentHandler!!)
        MethodChannel(flutterEngine.dartExecutor, "flutter.baseflow.com/geocoding").setMethodCallHandler(CompositeHandler(Router(applicationContext), null))
        keyResponder = CompositeHandler(KeyEventSender(flutterEngine.dartExecutor), CombiningCharacterTracker())
    }

    // Key events go to Dart first; one Dart does not handle goes on to the views.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        keyResponder.onKeyEvent(event) { handled -> if (!handled) super.dispatchKeyEvent(event) }
        return true
    }

    // The launcher: b launches the pay contract and hands its result to PaymentResultAction, c leads back here, d is the scope.
    fun createPrimaryDependency(): Any {
        val payLauncher = h3.e_2(this, packageName)
        payLauncher.c = CallbackDispatcher(0, this)
        payLauncher.b = registerForActivityResult(PayResultContract(payState.value as ValueHolder), CallbackDispatcher(0, payLauncher))
        payLauncher.d = lifecycleScope
        return payLauncher
    }

    fun createSecondaryDependency(): Any = YPayPlugin(launcher.value as h3.e_2)

    fun createTertiaryDependency(): Any = ValueHolder(PaymentState())
}
