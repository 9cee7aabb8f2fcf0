/*
 * Shows a star icon and a rating caption inside an inflated layout. setRating writes the caption
 * and setStarState picks the icon; both treat more than two ratings as rated, and the caller must
 * invoke them separately. A rated caption is the mark rounded to one decimal, followed by the
 * count and plural label in grey.
 */
package com.oblezo.delivery.screens.custom

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.oblezo.skillcup.R
import app.util2.StringUtils
import java.math.BigDecimal
import java.math.RoundingMode

class RatingView : ConstraintLayout {

  private val starImage: ImageView
  private val ratingText: TextView

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout.al_item_training_rating, this, true)
    starImage = findViewById(R.id.iv_star_rating)
    ratingText = findViewById(R.id.tv_rating)

    applyAttributes(context, attrs)
  }

  private fun applyAttributes(context: Context, attrs: AttributeSet?) {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RatingView, 0, 0)

    if (typedArray.hasValue(0)) {
      // Index 0 is a dimension already in pixels, so it is applied with the pixel unit.
      ratingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(0, 16f))
    }

    typedArray.recycle()
  }

  fun setRating(ratingsCount: Int, mark: Float) {
    var text: CharSequence

    val currentCaption = mark
    // Rounds the exact binary value of the float: 4.35f widens to 4.3499999…, so HALF_UP gives
    // 4.3, not 4.4.
    val resultBd = BigDecimal(currentCaption.toDouble()).setScale(1, RoundingMode.HALF_UP)
    val modifiedCaption = resultBd.toFloat()


    if (ratingsCount > 2) {
      text = StringUtils.stripTrailingZeros(modifiedCaption.toString())!!
      val spannableString = SpannableStringBuilder(text)

      if (spannableString.isNotEmpty()) {
        spannableString.length
      }

      val bulletSpannable = SpannableStringBuilder().apply {
        append(spannableString)
        append(" (")
        append(ratingsCount.toString())
        append(" ")
        append(context.resources.getQuantityString(R.plurals.marks, ratingsCount))
        append(")")
        // Greys everything after the mark, from " (" through the closing parenthesis.
        setSpan(
          ForegroundColorSpan(Color.parseColor("#8F9BB3")),
          spannableString.length,
          length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      ratingText.text = bulletSpannable
    } else {
      text = context.getString(R.string.no_marks)
      ratingText.text = text
    }
  }

  fun setStarState(ratingsCount: Int) {
    if (ratingsCount > 2) {
      starImage.setImageResource(R.drawable.ic_star_rating_active)
    } else {
      starImage.setImageResource(R.drawable.ic_start_rating_unselected)
    }
  }
}
