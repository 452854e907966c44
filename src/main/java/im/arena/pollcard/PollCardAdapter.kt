/*
 * Shows poll options in a RecyclerView. Each row is inflated and wrapped in a
 * PollCardViewHolderOption that gets the click listener. The option list is a public var, so
 * whoever replaces it must call notifyDataSetChanged.
 */
package im.arena.pollcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PollCardAdapter(
    var pollCardOptions: List<PollCardOptions>,
    private val onItemClickListener: OnItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PollCardViewHolderOption(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.poll_card_view_holder_option, parent, false),
            onItemClickListener
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PollCardViewHolderOption).bind(pollCardOptions[position])
    }

    override fun getItemCount() = pollCardOptions.size

}
