/*
 * Robolectric tests that drive the example activity with real taps and check what each row shows.
 * Rows are read only after the main looper idles, so the RecyclerView has laid them out.
 */
package im.arena.pollcard

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PollCardTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity with zero
     * votes.
     */
    private val activity = Robolectric.buildActivity(PollCardExampleActivity::class.java).setup().get()
    private val recyclerView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

    private fun option(position: Int): View {
        // Runs pending layout, such as after notifyDataSetChanged. Without it the holder lookup
        // can return null and the !! throws.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Holds clickable, enabled, bar and percentage visibility, bar progress and percentage text.
     */
    private fun shown(position: Int): List<Any> = option(position).run {
        val progressBar = findViewById<ProgressBar>(R.id.poll_card_progress)
        val percentage = findViewById<TextView>(R.id.poll_card_text_view_percentage)
        listOf(isClickable, isEnabled, progressBar.visibility, percentage.visibility, progressBar.progress, percentage.text.toString())
    }

    @Test
    fun showsTitlesAndOpenOptionsAgainOnANullIndexVote() {
        assertEquals("Java", option(1).findViewById<TextView>(R.id.poll_card_text_view_title).text.toString())

        // The tap sets an indexVote on every row. The swap then checks that a null indexVote opens
        // the row again and hides its results.
        option(1).performClick()
        (recyclerView.adapter as PollCardAdapter).pollCardOptions = listOf(PollCardOptions(null, 0F, null))
        recyclerView.adapter!!.notifyDataSetChanged()

        assertEquals(View.GONE, option(0).findViewById<View>(R.id.poll_card_text_view_title).visibility)
        assertEquals(listOf(true, true, View.GONE, View.GONE), shown(0).take(4))
    }

    @Test
    fun aTapVotesForItsPosition() {
        option(2).performClick()

        assertEquals(listOf(0, 0, 1), activity.votes.toList())
    }

    @Test
    fun resultsLockEveryOptionAndShowItsShareWithTheWinnerBarAtIndexVote() {
        Locale.setDefault(Locale.GERMANY)
        activity.votes[0] = 2
        activity.votes[1] = 2
        activity.votes[2] = 1

        // The counts become 3,2,1 of 6. The bars show 33 and 16, so shares are cut off, not
        // rounded.
        option(0).performClick()

        assertEquals(listOf(false, false, View.VISIBLE, View.VISIBLE, 50, "50%"), shown(0))
        // The dot under a German default locale, where the decimal separator would be a comma,
        // shows the text does not follow the default locale.
        assertEquals(listOf(false, false, View.VISIBLE, View.VISIBLE, 33, "33.33%"), shown(1))
        assertEquals(listOf(false, false, View.VISIBLE, View.VISIBLE, 16, "16.67%"), shown(2))
        // indexVote is 0 here, so row 0 gets the winner drawable and row 1 the loser one.
        assertEquals(listOf(R.drawable.poll_card_layer_list_progress_winner, R.drawable.poll_card_layer_list_progress_loser),
            (0..1).map { shadowOf(option(it).findViewById<ProgressBar>(R.id.poll_card_progress).progressDrawable).createdFromResId })
    }
}
