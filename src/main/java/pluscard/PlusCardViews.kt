package pluscard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.yandex.pay.core.widgets.CashbackBadgeView

/** SmallPlusCardView's children. */
internal class PlusCardViews(
    val background: View,
    val cashback: CashbackBadgeView,
    val info: LinearLayout,
    val logo: ImageView,
    val title: TextView,
    val shimmer: ShimmerFrameLayout,
)
