/*
 * Hosts a RecyclerView and acts as its adapter's click listener. The adapter starts with every
 * option at 0% and no vote. Each tap rebuilds the whole option list from the counts.
 */
package im.arena.pollcard

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The app's part: shows three options and, on a tap, counts that vote and shows each option's share. */
class PollCardExampleActivity : Activity(), PollCardAdapter.OnItemClickListener {

    private val titles = listOf("Kotlin", "Java", "Scala")
    /**
     * Public so tests can preset and read the counts, which are indexed like titles.
     */
    val votes = IntArray(titles.size)
    private val adapter = PollCardAdapter(titles.map { PollCardOptions(it, 0F, null) }, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PollCardExampleActivity)
            adapter = this@PollCardExampleActivity.adapter
        })
    }

    override fun onItemClick(view: View, position: Int) {
        votes[position]++
        val total = votes.sum()
        // The total includes this tap, so it is at least 1. For example, counts 2,2,1 and a tap on
        // 0 give 3,2,1 of 6, which is 50, 33.33 and 16.67. Every row gets the tapped position as
        // its indexVote.
        adapter.pollCardOptions = titles.mapIndexed { index, title ->
            PollCardOptions(title, 100F * votes[index] / total, position)
        }
        adapter.notifyDataSetChanged()
    }
}
