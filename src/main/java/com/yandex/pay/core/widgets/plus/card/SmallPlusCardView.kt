/*
 * A card view that inflates its layout as a single child and looks up its child views, failing
 * fast if any is missing. It then hands a logo request to a process-wide image loader and applies
 * a fixed look: background drawable set, cashback badge and shimmer hidden, info row and title
 * shown with a tinted trailing arrow.
 */
package com.yandex.pay.core.widgets.plus.card

import pluscard.PlusCardViews
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.appcompat.content.res.AppCompatResources
import com.facebook.shimmer.ShimmerFrameLayout
import com.yandex.pay.core.widgets.CashbackBadgeView
import imageloader.ImageLoaderHolder
import r1.g_2
import t1.a_2

internal class SmallPlusCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {

    init {
        // Inflated with attachToRoot false so that the returned view is the layout root, which is
        // then added explicitly and used for the lookups below.
        val view = LayoutInflater
            .from(context)
            .inflate(2131558553, this, false)
        addView(view)

        fun required(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cardBackground = required(R.id.plus_card_background)
        val cashbackBadge = required(R.id.user_cashback) as CashbackBadgeView
        val plusInfo = required(R.id.plus_info) as LinearLayout
        val logo = required(R.id.plus_logo_svg) as ImageView
        val title = required(R.id.plus_title) as TextView
        // Looked up only so construction fails when this child is absent.
        required(R.id.plus_action) as TextView
        val shimmer = required(R.id.plus_shimmer) as ShimmerFrameLayout
        PlusCardViews(cardBackground, cashbackBadge, plusInfo, logo, title, shimmer)

        // Shared image loader, created once on first use
        val logoContext = logo.context
        // Double-checked creation: the unlocked read skips the lock once a loader exists, and the
        // second read inside synchronized keeps two racing threads from both creating one.
        val imageLoader = ImageLoaderHolder.loader ?: synchronized(ImageLoaderHolder) {
            ImageLoaderHolder.loader
                ?: ImageLoaderHolder.create(logoContext).also { ImageLoaderHolder.loader = it }
        }
        val request = g_2(logo.context)
        request.c = null
        request.d = a_2(logo)
        request.l = null
        request.m = null
        request.n = 0
        request.k = 2131231312
        // The request is built from the logo's context and passed to the shared loader.
        imageLoader.b(request.a())

        cardBackground.background = AppCompatResources.getDrawable(context, 2131231220)

        cashbackBadge.visibility = View.GONE

        plusInfo.visibility = View.VISIBLE
        title.text = context.getString(2131886379)
        title.setTextColor(context.getColor(2131100585))
        title.visibility = View.VISIBLE
        // The arrow takes the same colour resource as the title text and goes in the end slot, the
        // third argument; a null drawable leaves that slot empty.
        val arrow: Drawable? = AppCompatResources.getDrawable(context, 2131231317)
        arrow?.setTint(context.getColor(2131100585))
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
        shimmer.visibility = View.GONE
    }
}
