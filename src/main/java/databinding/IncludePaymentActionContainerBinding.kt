/*
 * Finds the six payment action views under one root and keeps them as typed fields, so screen code
 * does not look up their ids again. bind is the only place the ids are read.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.yandex.pay.core.widgets.buttons.MainButton
import com.yandex.pay.internal.strategy.R

/** The payment screen's action views (layout include_payment_action_container). */
internal class IncludePaymentActionContainerBinding(
    val paymentActionShimmerLayout: ShimmerFrameLayout,
    val paymentActionLogoImageView: ImageView,
    val paymentActionIconImageView: ImageView,
    val paymentActionSubtitleTextView: TextView,
    val paymentActionTitleTextView: TextView,
    val paymentActionMainButton: MainButton,
) {
    companion object {
        /**
         * requireViewById throws when an id is missing under root, so a layout without one of
         * these views fails here instead of leaving a null field. The arguments follow the
         * constructor's order.
         */
        fun bind(root: View) = IncludePaymentActionContainerBinding(
            root.requireViewById<ShimmerFrameLayout>(R.id.payment_action_shimmer_layout),
            root.requireViewById<ImageView>(R.id.payment_action_logo_image_view),
            root.requireViewById<ImageView>(R.id.payment_action_icon_image_view),
            root.requireViewById<TextView>(R.id.payment_action_subtitle_text_view),
            root.requireViewById<TextView>(R.id.payment_action_title_text_view),
            root.requireViewById<MainButton>(R.id.payment_action_main_button),
        )
    }
}
