/*
 * Inflates a text view that reads a font name from the TextView styleable and applies the matching
 * FuentesUtil.Fuente constant. A name that matches no constant, or fails to apply, is reported as
 * an error and does not stop inflation.
 */
package app.dallevik.activity.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import app.dallevik.activity.R
import app.dallevik.clublanacion.utils.FuentesUtilClub as FuentesUtil
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils

/**
 * Widget personalizado que permite el cambio de fuentes [FuentesUtil.Fuente]
 */
class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {

        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TextView)
            // Only the attribute at index 0 of R.styleable.TextView is read as the font name.
            val customFont = ta.getString(0)
            ta.recycle()

            // A null or empty value leaves the default typeface.
            if (customFont != null && !customFont.equals("", ignoreCase = true)) {

                try {
                    // valueOf throws when the text is not an exact constant name, for example a
                    // case mismatch, and the catch below reports it.
                    FuentesUtil.aplicarFuente(FuentesUtil.Fuente.valueOf(customFont), this, context)
                } catch (e: Exception) {
                    FirebaseAnalyticsUtils.registroError(
                        LOG_TAG,
                        "CustomTextView() $e")
                }

            }
        }
    }

    /**
     * Permite asignar un resource de tipo drawable al lado derecho del text view
     *
     * @param resource [Int] identificador del resource
     */
    fun setDrawableRight(resource: Int) {
        // The zeros leave the left, top and bottom drawables empty.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0)
    }

    companion object {

        val LOG_TAG = CustomTextView::class.java.simpleName
    }
}
