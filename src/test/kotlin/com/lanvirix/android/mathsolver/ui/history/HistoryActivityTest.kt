/*
 * Drives HistoryActivity under Robolectric against a local MathApiServer that each test starts and
 * seeds, then checks both what the list shows and what the server holds afterwards. A test either
 * stores login tokens in the default shared preferences or relies on the ANDROID_ID written in
 * setUp, then opens the screen and polls. waitUntil polls while running the main looper, and
 * serverUntil polls the server alone. row() forces a layout so a row's view holder exists before a
 * click. confirm() presses the primary action of the one RatingDialogFragment that deleting and
 * clearing put up.
 */
package com.lanvirix.android.mathsolver.ui.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.history.BookmarkViewHolder
import app.history.HistoryFragment
import app.model.MathResult
import app.ui.LoadingDialogFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import rating.RatingDialogFragment
import server.MathApiServer

/**
 * History and bookmarks as a user meets them, against the API stand-in. Deleting,
 * clearing and un-bookmarking first show the loading spinner (`withLoading` → `setLoading(true)`),
 * whose layout is an `NPFog.d(...)` id that does not resolve: those jobs are followed up to the
 * server's answer, and the main looper is not run past the spinner.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val server = MathApiServer()
    /**
     * Used both to log in and to seed history, so the seeded rows belong to the logged-in user.
     */
    private val email = "hana@example.com"
    /**
     * Written as ANDROID_ID in setUp, so rows seeded with this deviceId match the device when no
     * one is logged in.
     */
    private val device = "device-9"
    /**
     * Kept so a test can reach the live activity, including the new one after recreate(), and feed
     * it activity results.
     */
    private lateinit var controller: ActivityController<HistoryActivity>

    @Before
    fun setUp() {
        // The server's address must be in place before open() builds the activity; tearDown clears
        // it again.
        System.setProperty("mathsolver.api.url", server.start())
        // Robolectric does not start manifest content providers by itself, so Firebase is
        // initialised here before any screen runs.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, device)
    }

    /**
     * The flag is reset before the server stops, so the next test starts with no spinner marked as
     * showing.
     */
    @After
    fun tearDown() {
        // The spinner's shared flag stays set when a test ends before the spinner is dismissed.
        LoadingDialogFragment.showing = false
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    /**
     * Stores only the access and refresh tokens; a test that skips this call meets the logged-out
     * path through InviteActivity.
     */
    private fun logIn() {
        val tokens = server.logIn(email)
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putString("KEY_ACCESS_TOKEN", tokens.accessToken).putString("KEY_REFRESH_TOKEN", tokens.refreshToken).commit()
    }

    /**
     * setup() runs create, start and resume. The controller field is replaced on each call.
     */
    private fun open(): HistoryFragment {
        controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        return controller.get().supportFragmentManager.findFragmentById(R.id.fragment) as HistoryFragment
    }

    /** Lets the main looper run until [done] holds (the stand-in answers on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Waits for the stand-in alone (the main looper is not run). */
    private fun serverUntil(done: () -> Boolean) {
        // Same 4 s bound. Because the looper is never idled, a queued spinner is never shown, so
        // only server state can end the wait.
        repeat(200) { if (done()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    /**
     * Every list item must be a MathResult with a non-null id, or the cast or the !! throws.
     */
    private val HistoryFragment.shown: List<String> get() = adapter.currentList.map { (it as MathResult).id!! }

    /** Scrolls the list to [position] and gives that row. */
    private fun HistoryFragment.row(position: Int): BookmarkViewHolder {
        // scrollToPosition only records the target. The forced 480×800 measure and layout make the
        // RecyclerView bind rows around it. This repeats inside waitUntil because the data may not
        // have arrived yet.
        val list = binding.rcvHistories
        var holder: RecyclerView.ViewHolder? = null
        waitUntil {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        // Fails with a ClassCastException if the row at that position uses another holder type.
        return holder as BookmarkViewHolder
    }

    private fun HistoryFragment.confirm() {
        // Idling commits the dialog transaction started by the click; single() fails if there is
        // no dialog or more than one.
        ShadowLooper.idleMainLooper()
        val dialog = childFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single()
        dialog.binding.tvPrimaryAction.performClick()
    }

    @Test
    fun listsPagesAndTapOpensTheSolution() {
        logIn()
        val ids = server.seedHistory(25, email = email)
        val fragment = open()
        // 25 rows are seeded but the first page holds 20, in the order seedHistory returned.
        waitUntil { fragment.shown.size == 20 }
        assertEquals(ids.take(20), fragment.shown)

        // Scrolling to the end of the first page loads the second.
        fragment.row(19)
        // Binding row 19, the last of the first page, is what triggers the load of the remaining 5
        // rows.
        waitUntil { fragment.shown.size == 25 }
        assertEquals(ids, fragment.shown)

        fragment.row(3).binding.viewContent.performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SolutionActivity::class.java.name, next.component?.className)
        assertEquals(ids[3], next.getParcelableExtra("math_result", MathResult::class.java)?.id)
        assertTrue(next.getBooleanExtra("from_history", false))
    }

    @Test
    fun withoutLoginATapGoesThroughInviteFirst() {
        // No logIn here: the rows are keyed to the device id, so the list still fills.
        val ids = server.seedHistory(2, deviceId = device)
        val fragment = open()
        waitUntil { fragment.shown.size == 2 }

        fragment.row(0).binding.viewContent.performClick()
        val activity = shadowOf(controller.get())
        val invite = activity.nextStartedActivity
        assertEquals(InviteActivity::class.java.name, invite.component?.className)
        assertEquals("HistoryFragment", invite.getStringExtra("from_screen"))
        // Even a cancelled invite still leads on to the solution for the tapped row.
        activity.receiveResult(invite, Activity.RESULT_CANCELED, null)
        val solution = activity.nextStartedActivity
        assertEquals(SolutionActivity::class.java.name, solution.component?.className)
        assertEquals(ids[0], solution.getParcelableExtra("math_result", MathResult::class.java)?.id)
    }

    @Test
    fun aBookmarkedSolutionShowsUnderBookmarksAndUnbookmarkingReachesTheServer() {
        logIn()
        val ids = server.seedHistory(3, email = email)
        val fragment = open()
        waitUntil { fragment.shown.size == 3 }

        // The Steps screen bookmarks it (its PATCH is the solution issue's job, so the flag is set
        // on the stand-in here) and the solution screen hands back its id and flag.
        fragment.row(1).binding.viewContent.performClick()
        val activity = shadowOf(controller.get())
        val solution = activity.nextStartedActivity
        // The flag is set on the server before the result arrives, so the bookmarks list loaded
        // afterwards includes this row.
        server.result(ids[1])!!.bookmark = true
        activity.receiveResult(solution, Activity.RESULT_OK, Intent().putExtra("math_result_id", ids[1]).putExtra("has_bookmark", true))

        // Switching to bookmarks must leave only the bookmarked id in the list.
        fragment.binding.tvBookmark.performClick()
        waitUntil { fragment.shown == listOf(ids[1]) }
        val row = fragment.row(0)
        assertEquals(View.VISIBLE, row.binding.imgBookmark.visibility)

        row.binding.imgBookmark.performClick()
        // Only the server is polled, because un-bookmarking shows the spinner first.
        serverUntil { !server.result(ids[1])!!.bookmark }
    }

    @Test
    fun deletingTwoSelectedLeavesTheRestOnTheServer() {
        logIn()
        val ids = server.seedHistory(4, email = email)
        val fragment = open()
        waitUntil { fragment.shown.size == 4 }

        // Edit mode makes the selection icons act on rows. Each selection is idled so its state is
        // applied before the next row is bound.
        fragment.binding.imgEdit.performClick()
        fragment.row(0).binding.imgSelected.performClick()
        ShadowLooper.idleMainLooper()
        fragment.row(2).binding.imgSelected.performClick()
        ShadowLooper.idleMainLooper()
        fragment.binding.tvClear.performClick()
        fragment.confirm()

        // Rows 0 and 2 go, so ids[1] and ids[3] must remain, in seed order.
        serverUntil { server.history(email = email).map { it.id } == listOf(ids[1], ids[3]) }
    }

    @Test
    fun clearAllAfterConfirmingEmptiesTheHistoryOnTheServer() {
        logIn()
        server.seedHistory(3, email = email)
        val fragment = open()
        waitUntil { fragment.shown.size == 3 }

        fragment.binding.tvDeleteAll.performClick()
        fragment.confirm()

        serverUntil { server.history(email = email).isEmpty() }
    }

    @Test
    fun aConfirmDialogRestoredAfterRecreationStillClearsTheHistory() {
        logIn()
        server.seedHistory(3, email = email)
        val fragment = open()
        waitUntil { fragment.shown.size == 3 }

        fragment.binding.tvDeleteAll.performClick()
        ShadowLooper.idleMainLooper()
        // Recreation happens while the confirm dialog is up. The fragment is looked up again from
        // the new activity, and its restored dialog must still clear the history.
        controller.recreate()
        (controller.get().supportFragmentManager.findFragmentById(R.id.fragment) as HistoryFragment).confirm()

        serverUntil { server.history(email = email).isEmpty() }
    }

    @Test
    fun anEmptyHistoryShowsTheEmptyState() {
        logIn()
        val fragment = open()
        // With nothing seeded, the empty state takes the list's place.
        waitUntil { fragment.binding.viewGroupEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.binding.rcvHistories.visibility)
        assertEquals(fragment.getString(R.string.empty_title_history), fragment.binding.tvEmptyTitle.text.toString())
    }
}
