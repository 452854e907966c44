/*
 * Binds one poll option row in a RecyclerView and shows the option's title. Once the poll has a
 * vote, the card is locked and a progress bar and a percentage label both animate from zero to the
 * option's share. Before a vote, the card stays clickable and each click is sent to the adapter's
 * listener with this row's position. The bar's drawable depends on whether this row's position
 * matches the voted index.
 */
package im.arena.pollcard

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import im.arena.commons.gone
import im.arena.commons.visible

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class PollCardViewHolderOption(
    itemView: View,
    private val onItemClickListener: PollCardAdapter.OnItemClickListener?
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {


    private val decimalFormat: DecimalFormat

    private val cardViewOption :MaterialCardView
    private val progressBar : ContentLoadingProgressBar
    private val textViewTitle : AppCompatTextView
    private val textViewPercentage  :AppCompatTextView


    init {

        itemView.findViewById<MaterialCardView>(R.id.poll_card_view_holder_option)
            .setOnClickListener(this)

        // The pattern keeps at most two fraction digits, so 33.333 prints as "33.33" and 50.0 as
        // "50". Locale.US keeps the decimal separator a dot whatever the device locale.
        decimalFormat = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))


       this.cardViewOption = itemView.findViewById(R.id.poll_card_view_holder_option)
       this.progressBar = itemView.findViewById(R.id.poll_card_progress)
       this.textViewTitle = itemView.findViewById(R.id.poll_card_text_view_title)
       this.textViewPercentage = itemView.findViewById(R.id.poll_card_text_view_percentage)


    }


    fun bind(pollCardOptions: PollCardOptions) {
        if (pollCardOptions.title.isNullOrEmpty()) {
           textViewTitle.gone()
        } else {
            textViewTitle.text = pollCardOptions.title
            textViewTitle.visible()
        }


        // A non-null indexVote switches every row into a read-only result view, so no further vote
        // can be clicked.
        if (pollCardOptions.indexVote != null)
        {
            cardViewOption.apply {
                isClickable = false
                isEnabled = false
            }

            // The winner layer list goes only to the row whose adapter position equals indexVote.
            // Every other row gets the loser layer list.
            progressBar.progressDrawable =
                if (pollCardOptions.indexVote == adapterPosition) {
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.poll_card_layer_list_progress_winner
                    )
                } else {
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.poll_card_layer_list_progress_loser
                    )
                }

            // The percentage is truncated for the bar, so 66.7 animates the progress to 66, while
            // the label below keeps the fraction.
            animateProgress(
                progressBar = progressBar,
                percentage = pollCardOptions.percentage
            )
            progressBar.visible()

            animatePercentage(
                percentage = pollCardOptions.percentage,
                textView = textViewPercentage
            )
            textViewPercentage.visible()
        } else {
            // Holders are reused for other rows, so this branch must re-enable the card and hide
            // the result views. Otherwise a holder last bound with a vote would stay locked and
            // show stale results.
            cardViewOption.apply {
                isClickable = true
                isEnabled = true
            }

            progressBar.gone()
            textViewPercentage.gone()
        }

    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Only the card registered in init triggers the listener. The position passed is the
            // holder's adapter position at click time.
            if (view.id == R.id.poll_card_view_holder_option) {
                onItemClickListener?.onItemClick(
                    view = view,
                    position = adapterPosition
                )
            }
        }
    }

    private fun animateProgress(
        progressBar: ProgressBar,
        percentage: Float
    ) {
        // ObjectAnimator drives the bar through its "progress" property, from 0 up to the
        // truncated percentage.
        ObjectAnimator.ofInt(
            progressBar,
            "progress",
            0,
            percentage.toInt()
        ).apply {
            duration = ANIMATION_TIME
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun animatePercentage(
        percentage: Float,
        textView: TextView
    ) {
        ValueAnimator.ofFloat(0F, percentage).apply {
            duration = ANIMATION_TIME
            interpolator = AccelerateDecelerateInterpolator()
            // On each frame the animated float is formatted and put into the string resource. The
            // label therefore counts up alongside the bar.
            addUpdateListener {
                textView.text = itemView.context.getString(R.string.poll_card_text_view_percentage, decimalFormat.format(it.animatedValue as Float))
            }
            start()
        }
    }


    companion object {

        /**
         * Both animators use this duration, so the bar and the label finish together.
         */
        private const val ANIMATION_TIME = 600L

    }

}
