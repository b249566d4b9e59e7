// Stands in for androidx.appcompat.widget.AppCompatImageView (an AAR), obfuscated here as B_2.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class B_2(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ImageView(context, attrs, defStyleAttr)
