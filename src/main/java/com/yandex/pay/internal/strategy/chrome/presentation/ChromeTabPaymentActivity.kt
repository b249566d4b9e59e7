/*
 * Hosts a payment screen that receives a short payment URL, hands it to a PaymentViewModel and
 * ends when a redirect intent comes back. onCreate binds the views, keeps them hidden and stores
 * the "short_url" extra in the view model. onStart restarts the view model's state observation,
 * while onStop and onDestroy cancel its jobs. Coroutines collect the view model's state and events
 * and can switch to the loading layout. onNewIntent reads the query parameters result, orderId and
 * metadata from the redirect URI and turns them into a YPayResult, which finishWithResult returns
 * to the caller under "result_key".
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.x_2
import androidx.viewbinding.ViewBindings
import app.chrome.payment.ActivityValueProvider
import app.chrome.payment.PaymentViewModel
import app.chrome.payment.ChromeTabEventHandler
import app.chrome.payment.LifecycleObserverCoroutine
import app.chrome.payment.TabStartCoroutine
import app.chrome.payment.TabStopCoroutine
import com.yandex.pay.Metadata
import com.yandex.pay.OrderId
import com.yandex.pay.R
import com.yandex.pay.YPayResult
import com.yandex.pay.core.widgets.buttons.MainButton
import com.yandex.pay.core.widgets.view.BoxLoaderView
import geo.plugin.LocationHandler as ChromeTabPaymentBinding
import events.RedirectEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ChromeTabPaymentActivity : AppCompatActivity(), OnApplyWindowInsetsListener {

    /**
     * Saved under KEY_WAIT_RESULT in onSaveInstanceState and read back in onCreate, so the flag
     * survives recreation; finishWithResult resets it to false.
     */
    var waitingForResult = false
    var resultDelivered = false

    lateinit var binding: ChromeTabPaymentBinding

    val activityValue = lazy(ActivityValueProvider(this, 0))
    val activityCallback = k_2(17, this)
    val activityAction = x_2(13, this)

    val presentationValue = lazy(ActivityValueProvider(this, 1))

    /**
     * The cast yields null only when the lazy value itself is null, and most callers below then
     * skip their work through the safe call.
     */
    val presentation: PaymentViewModel?
        get() = presentationValue.value as PaymentViewModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the system bar insets are then
        // applied by onApplyWindowInsets.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Only a recreated activity has a saved bundle, so a first launch keeps the flag false.
        if (savedInstanceState != null) {
            waitingForResult = savedInstanceState.getBoolean(KEY_WAIT_RESULT)
        }

        // finish() does not leave onCreate, so the rest of the setup still runs after the
        // Cancelled result is set.
        if (presentation == null) {
            finishWithResult(YPayResult.Cancelled)
        }

        // Inflate the layout and bind its views; a missing view fails with its resource name
        val view = layoutInflater.inflate(2131558531, null, false)
        val paySupportButton = ViewBindings.findChildViewById<MainButton>(view, 2131362167)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362167))
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362407)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362407))
        val loader = ViewBindings.findChildViewById<BoxLoaderView>(view, 2131362414)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362414))
        val subtitle = ViewBindings.findChildViewById<TextView>(view, 2131362415)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362415))
        val title = ViewBindings.findChildViewById<TextView>(view, 2131362416)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362416))
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131362417)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362417))
        binding = ChromeTabPaymentBinding(
            view as ConstraintLayout,
            paySupportButton,
            closeButton,
            loader,
            subtitle,
            title,
            image,
        )

        // Light status bar icons are requested only outside night mode, so they contrast with the
        // surface colour set here.
        window.statusBarColor = ContextCompat.getColor(this, R.color.ypay_surface_constant_color)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            !resources.configuration.isNight
        // With the decor no longer fitting system windows, the root view's padding from
        // onApplyWindowInsets keeps content clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        with(binding) {
            val root = first as ConstraintLayout
            ViewCompat.setOnApplyWindowInsetsListener(root, this@ChromeTabPaymentActivity)

            // Every bound view starts hidden, and showLoadingState is what makes them visible.
            loader.isGone = true
            closeButton.isGone = true
            title.isGone = true
            subtitle.isGone = true
            image.isGone = true
            paySupportButton.isGone = true
            setContentView(root)

            // The close icon and the support button both end the screen with Cancelled.
            closeButton.setOnClickListener {
                finishWithResult(YPayResult.Cancelled)
            }
            paySupportButton.setOnClickListener {
                finishWithResult(YPayResult.Cancelled)
            }
        }

        // Without the extra, the activity finishes without calling setResult here.
        val url = intent.getStringExtra("short_url")
        if (url == null) {
            finish()
            return
        }

        presentation?.apply {
            paymentUrl = url
        }

        // lifecycleScope cancels this observer when the activity is destroyed.
        lifecycleScope.launch {
            LifecycleObserverCoroutine(this@ChromeTabPaymentActivity).run()
        }
    }

    // Runs while started: the payment events open the browser, the states show progress and end the screen.
    suspend fun lifecycleBlock() = coroutineScope {
        launch { TabStartCoroutine(this@ChromeTabPaymentActivity).run() }
        launch { TabStopCoroutine(this@ChromeTabPaymentActivity).run() }
    }

    fun finishWithResult(result: YPayResult) {
        val intent = Intent().apply {
            putExtra("result_key", result)
        }
        setResult(1, intent)

        waitingForResult = false
        finish()

        resultDelivered = true
    }

    /**
     * The redirect report is sent before the URI is checked, so it happens even when the intent
     * carries no data. For example, a URI with result=success&orderId=42 and no metadata gives
     * Success(OrderId("42"), null).
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        presentation?.apply {
            redirectCallback?.reportEvent(RedirectEvent(true))
        }

        val redirectUri = intent.data
        if (redirectUri == null) {
            finishWithResult(YPayResult.Cancelled)
            return
        }

        // The metadata parameter is optional, and every failure and success below passes along
        // whatever was parsed here.
        val metadataEncoded = redirectUri.getQueryParameter("metadata")
        val metadata = if (metadataEncoded != null) {
            Metadata(metadataEncoded)
        } else {
            null
        }

        // getQueryParameter returns null for a missing parameter, so a URI without result takes
        // the else branch and reports "incorrect payment url". "error" and "failure" map to the
        // same result, and so do "cancel" and "abort".
        when (redirectUri.getQueryParameter("result")) {
            "success" -> {
                val orderId = redirectUri.getQueryParameter("orderId")
                if (orderId != null) {
                    finishWithResult(YPayResult.Success(OrderId(orderId), metadata))
                } else {
                    finishWithResult(
                        YPayResult.Failure(
                            errorText = "failed to parse order ID",
                            data = metadata,
                        )
                    )
                }
            }

            "error", "failure" -> {
                finishWithResult(YPayResult.Failure("transaction error", metadata))
            }

            "cancel", "abort" -> {
                finishWithResult(YPayResult.Cancelled)
            }

            else -> {
                finishWithResult(YPayResult.Failure("incorrect payment url", metadata))
            }
        }
    }

    /**
     * The redirect event is skipped only on a start where needsRedirect was true. Clearing the
     * flag means later starts report RedirectEvent(false). Cancelling the previous redirectJob
     * keeps a single observeState collector running.
     */
    override fun onStart() {
        super.onStart()

        presentation?.apply {
            if (!needsRedirect) {
                redirectCallback?.reportEvent(RedirectEvent(false))
            }
            needsRedirect = false
            redirectJob?.cancel()
            redirectJob = viewModelScope.launch {
                observeState()
            }
        }
    }

    override fun onStop() {
        // View model jobs are cancelled before the superclass stops the activity.
        presentation?.cancelJobs()
        super.onStop()
    }

    override fun onDestroy() {
        presentation?.cancelJobs()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_WAIT_RESULT, waitingForResult)
        super.onSaveInstanceState(outState)
    }

    /**
     * The system bar insets become the root view's padding. Returning CONSUMED stops them from
     * reaching child views, so no view pads twice.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets =
            insets.getInsets(
                WindowInsetsCompat.Type.systemBars(),
            )
        v.setPadding(windowInsets.left, windowInsets.top, windowInsets.right, windowInsets.bottom)

        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Suspends for as long as the state flow is collected and returns at once when there is no
     * view model or no state.
     */
    suspend fun awaitSuccess() {
        presentation?.state?.collect(ChromeTabEventHandler(this, 1))
    }

    fun showLoadingState() {
        with(binding) {
            // The casts follow the argument order used to build the binding in onCreate: second
            // through seventh are the button, close icon, loader, subtitle, title and image.
            val paySupportButton = second as MainButton
            val closeButton = third as ImageView
            val loader = fourth as BoxLoaderView
            val subtitle = fifth as TextView
            val title = sixth as TextView
            val image = seventh as ImageView
            loader.isVisible = true
            closeButton.isVisible = true
            title.isVisible = true
            title.text = getString(R.string.ypay_payment_activity_loader_title)
            subtitle.isVisible = true
            subtitle.text = getString(R.string.ypay_payment_activity_loader_subtitle)
            image.isVisible = true
            paySupportButton.isVisible = true
            val supportConfig = paySupportButton.state
            // copy keeps the button's other state fields and changes only the text and the enabled
            // flag.
            paySupportButton.state = supportConfig.copy(
                text = getString(R.string.ypay_payment_activity_cancel_button),
                isEnabled = true,
            )
        }
    }

    suspend fun awaitFailure() {
        // Suspends while the view model's events are collected and returns at once when either is
        // null.
        presentation?.events?.collect(ChromeTabEventHandler(this, 0))
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}

/**
 * Only UI_MODE_NIGHT_YES counts as night, so an undefined night mode is treated as day.
 */
private val Configuration.isNight: Boolean
    get() = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

private const val KEY_WAIT_RESULT = "wait_result_mark"
