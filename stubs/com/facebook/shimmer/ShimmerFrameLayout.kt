// Stands in for Facebook's ShimmerFrameLayout (an AAR): a plain FrameLayout, without the shimmer effect.
package com.facebook.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShimmerFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
