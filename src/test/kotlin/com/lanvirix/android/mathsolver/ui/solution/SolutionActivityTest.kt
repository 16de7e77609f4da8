/*
 * Runs SolutionActivity under Robolectric against a local MathApiServer, whose address reaches the
 * app through the mathsolver.api.url system property. Each test opens the screen with the extras
 * that one of its callers sends, pumps the main looper until a condition holds, then checks views,
 * view-model state, started intents and the server's recorded calls. The helpers build on one
 * another: solvedFromKeypad waits for the methods, tapMethod opens the steps screen, and tap and
 * tapSheetRow work its buttons and sheets. guideSeen has to run before tapMethod. tearDown clears
 * the JVM-wide holders that some tests set.
 */
package com.lanvirix.android.mathsolver.ui.solution

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdConfigProvider
import analytics.paywall.PaywallPlacement
import app.chat.SolutionFragment
import app.model.StepOption
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import app.graph.GraphFragment
import app.model.MathResult
import app.model.ResultSolved
import app.model.VerifyReceipt
import app.paywall.ConsentState
import app.steps.StepOptionBottomSheet
import app.steps.StepsDialogFragment
import app.steps.TryOtherMethodBottomSheet
import app.steps.UnderstoodBottomSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvirix.android.mathsolver.R
import app.steps.StepsFragment
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONTokener
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SolutionActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server and its own
     * list of recorded calls.
     */
    private val server = MathApiServer()

    @Before
    fun setUp() {
        // start() returns the base address; the property has to be set before any activity opens,
        // because the screen asks the server as soon as it starts.
        System.setProperty("mathsolver.api.url", server.start())
        // A device always has an ANDROID_ID; Robolectric starts without one.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // Sets up Firebase's init provider under the app's authority, so Firebase is initialised
        // before any test reads remote config.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
    }

    @After
    fun tearDown() {
        server.stop()
        // Both holders outlive a test; without clearing them, the pro state set in
        // stepByStepMovesOnAndBack would turn later free-user tests pro.
        AdConfigProvider.holder.set(null)
        ConsentState.holder.set(null)
        System.clearProperty("mathsolver.api.url")
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragment exists when
     * this returns.
     */
    private fun open(intent: Intent): ActivityController<SolutionActivity> =
        Robolectric.buildActivity(SolutionActivity::class.java, intent).setup()

    /**
     * Polls at most 100 rounds of 50 ms looper time plus 20 ms of sleep; on a timeout it just
     * returns, and the assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * single() throws when there is no SolutionFragment or more than one.
     */
    private fun SolutionActivity.solution() = supportFragmentManager.fragments.filterIsInstance<SolutionFragment>().single()

    @Test
    fun latexFromTheKeypadShowsTheMethodsTheCalculatorEndpointSends() {
        // As the keypad opens it (MultiActionCallback case 2).
        val intent = Intent(ApplicationProvider.getApplicationContext(), SolutionActivity::class.java)
            .putExtra("latex", "x+1=2")
        val activity = open(intent).get()
        val fragment = activity.solution()
        val list = fragment.binding.rcvSolution
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }

        assertTrue(server.calls.any { it.path == "scan-math-solve/calculator" })
        assertEquals(View.VISIBLE, list.visibility)
        // The calculator answer gives exactly one method row.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun scannedImageGetsItsMethodsFromScanSolveAndShowsTheThinkingText() {
        // As ScanResultActivity opens it (ScanResultClickHandler case 7), with the cropped photo.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The 64-byte size is what the finished thinking text quotes back.
        val photo = java.io.File(context.cacheDir, "crop.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val intent = Intent(context, SolutionActivity::class.java)
            .putExtra("uri", android.net.Uri.fromFile(photo))
            .putExtra("message", "solve for x")
            .putExtra("subject_category_ordinal", 0)
            .putExtra("subject_sub_category_ordinal", 0)
            .putExtra("is_redo", false)
        val fragment = open(intent).get().solution()
        val list = fragment.binding.rcvSolution
        val thinking = mutableListOf<String>()
        // The thinking text is typed out word by word while the solution is on its way.
        idleUntil {
            // A text is recorded only when it differs from the last one, so the list holds each
            // stage of the typing.
            fragment.binding.tvThinking.text.toString().let { if (it.isNotEmpty() && thinking.lastOrNull() != it) thinking += it }
            (list.adapter?.itemCount ?: 0) > 0 && thinking.lastOrNull()?.endsWith("…") == true
        }

        val paths = server.calls.map { it.path }
        assertTrue(paths.toString(), "scan-math-solve/scan-solve" in paths && "scan-math-solve/scan-text-thinking" in paths)
        // More than two stages, the first under 10 characters, shows that the text grew step by
        // step instead of appearing all at once.
        assertTrue(thinking.toString(), thinking.size > 2 && thinking.first().length < 10)
        assertEquals("Reading an image of 64 bytes and thinking about how to solve it…", thinking.last())
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("solve for x", fragment.binding.tvMathQuestion.text.toString())
    }

    @Test
    fun withoutTheServerTheScreenShowsItsErrorAndTheFailure() {
        // Stopped before the screen opens, so the request cannot connect at all.
        server.stop()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SolutionActivity::class.java).putExtra("latex", "2x+1=9")
        val activity = open(intent).get()
        val fragment = activity.solution()
        idleUntil { fragment.binding.viewGroupError.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, fragment.binding.viewGroupError.visibility)
        assertEquals(View.GONE, fragment.binding.rcvSolution.visibility)
        val snackbar = activity.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        // The snackbar carries the failure's message, recognised here by the loopback host that
        // could not be reached.
        assertTrue(snackbar?.text.toString(), snackbar!!.text.contains("127.0.0.1"))
    }

    /** Opens the screen as the keypad does and waits for the methods. */
    private fun solvedFromKeypad(latex: String = "x+1=2"): SolutionActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SolutionActivity::class.java).putExtra("latex", latex)
        val activity = open(intent).get()
        val list = activity.solution().binding.rcvSolution
        // Returns once at least one method row exists; the caller then taps it.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun SolutionActivity.tapMethod(position: Int): StepsFragment {
        val list = solution().binding.rcvSolution
        // Without a measure and layout at 1080 px wide and up to 1920 px tall, the list has no
        // bound view holders, and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val button = row.findViewById<View>(com.lanvirix.android.mathsolver.R.id.bSolution)!!
        // The method's button covers its whole row.
        assertEquals(row.height, button.height)
        button.performClick()
        // The steps screen replaces the solution in the R.id.fragment container; the cast below
        // throws if it never arrived.
        idleUntil { supportFragmentManager.findFragmentById(com.lanvirix.android.mathsolver.R.id.fragment) is StepsFragment }
        return supportFragmentManager.findFragmentById(com.lanvirix.android.mathsolver.R.id.fragment) as StepsFragment
    }

    /**
     * A first visit to the steps screen shows the "choose steps" guide, whose close button is an
     * NPFog id (StepsFragment.onViewCreated): that stops there. These tests start after the guide
     * was seen once, as the app stores it.
     */
    private fun guideSeen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The file is the default shared preferences name in private mode; commit writes
        // synchronously, so the flag is stored before the screen reads it.
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("has_shown_choose_step_guide", true).commit()
    }

    @Test
    fun aLatexQuestionReachesItsFormulaViewAsWritten() {
        // An apostrophe and a backslash, both characters that must be escaped inside a script
        // string.
        val latex = "f'(x)=\\frac{x}{2}"
        val page = shadowOf(solvedFromKeypad(latex).solution().binding.wvMathLatex).lastLoadDataWithBaseURL.data
        // The page hands the formula to its script as a string literal.
        val literal = Regex("""functionString:\s*(.+?)\s*};""").find(page)!!.groupValues[1]
        assertEquals(latex, JSONTokener(literal).nextValue())
    }

    @Test
    fun aMethodOpensTheStepsScreen() {
        guideSeen()
        val steps = solvedFromKeypad().tapMethod(0)
        assertEquals(View.VISIBLE, steps.binding.stepsView.visibility)
        // The method's name sits in entry 1 of solvedArray, not entry 0.
        assertEquals("Method: Standard method", steps.solution?.solvedArray?.get(1)?.solveString)
    }

    /** A tap a moment after the last one (the screen's buttons drop taps within 600 ms). */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        view.performClick()
        // Runs whatever the click posted to the main thread.
        ShadowLooper.idleMainLooper()
    }

    /** Taps row [index] of the bottom sheet shown under [tag]. */
    private fun SolutionActivity.tapSheetRow(tag: String, index: Int) {
        // Idles first so that the sheet shown by the previous tap is committed and can be found by
        // its tag.
        ShadowLooper.idleMainLooper()
        // The cast fails if no fragment has that tag; the rows are direct children of the sheet's
        // root view, counted from 0.
        val sheet = supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment
        (sheet.requireView() as android.view.ViewGroup).getChildAt(index).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun stepByStepMovesOnAndBack() {
        // The remote-config study modes as the app loads them at start; step by step sits behind
        // the paywall, which a pro user passes (set here by the test only: the app sets it only
        // after the server verifies a purchase).
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The defaults load asynchronously; the provider wraps this same instance, so it sees them
        // once they land.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        AdConfigProvider.holder.set(AdConfigProvider(remoteConfig))
        // A receipt with only default values already counts as pro here.
        ConsentState.holder.set(ConsentState(VerifyReceipt()))
        guideSeen()
        val activity = solvedFromKeypad()
        val steps = activity.tapMethod(0)

        tap(steps.binding.tvStepOption)
        // Row 1 is step by step.
        activity.tapSheetRow(StepOptionBottomSheet.TAG, 1)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, steps.binding.viewGroupStep.visibility)
        assertEquals(1, steps.stepViewModel.resultIndexState.value)
        // resultIndex 1 is the first step, so there is no previous button yet.
        assertEquals(View.GONE, steps.binding.viewGroupButtonPrevious.visibility)

        tap(steps.binding.viewButtonShowStep)
        // Next moves to step 2, where the previous button appears; Previous brings it back to 1
        // and hides the button again.
        assertEquals(2, steps.stepViewModel.resultIndexState.value)
        assertEquals(View.VISIBLE, steps.binding.viewGroupButtonPrevious.visibility)

        tap(steps.binding.viewButtonPrevious)
        assertEquals(1, steps.stepViewModel.resultIndexState.value)
        assertEquals(View.GONE, steps.binding.viewGroupButtonPrevious.visibility)
    }

    @Test
    fun explainAsksTheServerAndOpensTheExplanation() {
        guideSeen()
        val activity = solvedFromKeypad()
        val steps = activity.tapMethod(0)

        tap(steps.binding.tvExplain)
        // Row 0 of the understood sheet leads on to the explanation request checked below.
        activity.tapSheetRow(UnderstoodBottomSheet.TAG, 0)
        idleUntil { steps.childFragmentManager.findFragmentByTag("ExplainDialogFragment") != null }

        // The request path carries the id of the solution that the steps screen shows.
        assertTrue(server.calls.any { it.method == "POST" && it.path == "explanations/${steps.solutionId}/steps" })
        val dialog = steps.childFragmentManager.findFragmentByTag("ExplainDialogFragment") as StepsDialogFragment
        // The explanation page of the first step of the first method.
        assertEquals(
            "https://math-webapp.vendor.example/math-view?id=${steps.solutionId}&type=EXPLAIN_STEP&resultIndex=0&stepNumber=1",
            org.robolectric.Shadows.shadowOf(dialog.viewBinding.mathStepView).lastLoadedUrl,
        )
    }

    @Test
    fun likeAndUnlikeReachTheServerAndShowTheChoice() {
        guideSeen()
        val steps = solvedFromKeypad().tapMethod(0)

        tap(steps.binding.imgLikeSolution)
        // Waits on what the server stored, not on the UI, because the request runs off the main
        // thread.
        idleUntil { server.result(steps.solutionId)?.isHelpful == true }
        assertEquals(true, server.result(steps.solutionId)?.isHelpful)
        assertTrue(steps.binding.imgLikeSolution.isSelected)

        tap(steps.binding.imgUnlikeSolution)
        idleUntil { server.result(steps.solutionId)?.isHelpful == false }
        assertEquals(false, server.result(steps.solutionId)?.isHelpful)
        // The two choices exclude each other: unliking clears the like.
        assertTrue(steps.binding.imgUnlikeSolution.isSelected && !steps.binding.imgLikeSolution.isSelected)
    }

    @Test
    fun bookmarkReachesTheServerAndComesBackToTheSolution() {
        guideSeen()
        val activity = solvedFromKeypad()
        val steps = activity.tapMethod(0)

        tap(steps.binding.imgBookmark)
        // Waits on the fragment's own flag before checking that the server stored the bookmark.
        idleUntil { steps.bookmarked }
        assertEquals(true, server.result(steps.solutionId)?.bookmark)
        assertTrue(server.calls.any { it.method == "PATCH" && it.path == "scan-math-solve/histories/bookmark/${steps.solutionId}" })

        // Back on the solution screen, the mark is what it hands back to whoever opened it.
        tap(steps.binding.imgBack)
        // Back pops the steps screen, and the container holds a SolutionFragment again.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment) is SolutionFragment }
        assertTrue(activity.solution().hasBookmark)
        // The solution comes back as it was, not solved again.
        assertEquals(1, server.calls.count { it.path == "scan-math-solve/calculator" })
    }

    @Test
    fun tryOtherMethodAddsTheServersMethodToTheList() {
        guideSeen()
        val activity = solvedFromKeypad()
        val steps = activity.tapMethod(0)

        tap(steps.binding.tvTryOtherMethod)
        // Row 0 asks the server for another method.
        activity.tapSheetRow(TryOtherMethodBottomSheet.TAG, 0)
        // Looked up on each call, so every check reads whichever SolutionFragment the container
        // holds at that moment.
        val list = { activity.solution().binding.rcvSolution }
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment) is SolutionFragment && (list().adapter?.itemCount ?: 0) > 1 }

        assertTrue(server.calls.any { it.method == "POST" && it.path == "scan-math-solve/solve-alternative-method" })
        // The server answers the alternative with the same method name, so the list now holds it
        // twice.
        assertEquals(listOf("Standard method", "Standard method"), activity.solution().mathResult?.resultSolved?.map { it.method })
        assertEquals(2, list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, list().visibility)
    }

    @Test
    fun aDrawableResultOpensTheGraphSheet() {
        // As History opens a stored result (LambdaFunction case 5).
        val stored = MathResult(
            id = "m1", latex = "y=x^2", isGraphDrawable = true, graphExpressions = "y=x^2",
            resultSolved = arrayListOf(ResultSolved(method = "Standard method", hints = emptyList())),
        )
        // The stored result is marked drawable and carries graphExpressions, which is what the
        // graph button below depends on.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SolutionActivity::class.java)
            .putExtra("math_result", stored).putExtra("from_history", true)
        val fragment = open(intent).get().solution()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.binding.tvGraph.visibility)

        tap(fragment.binding.tvGraph)
        // The sheet is added to the solution fragment's child manager under GraphFragment's simple
        // class name.
        val graph = fragment.childFragmentManager.findFragmentByTag(GraphFragment::class.java.simpleName) as GraphFragment
        // The graph page is loaded as data, and the expression must appear in that HTML.
        val page = org.robolectric.Shadows.shadowOf(graph.requireView().findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("y=x^2"))
    }

    @Test
    fun aFreeUserChoosingStepByStepGetsTheStudyModePaywall() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // No ConsentState is set, so the user stays free.
        AdConfigProvider.holder.set(AdConfigProvider(remoteConfig))
        guideSeen()
        val activity = solvedFromKeypad()
        val steps = activity.tapMethod(0)

        tap(steps.binding.tvStepOption)
        activity.tapSheetRow(StepOptionBottomSheet.TAG, 1)
        ShadowLooper.idleMainLooper()

        val paywall = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall?.component?.className)
        assertEquals(PaywallPlacement.LIMIT_3.value, paywall?.getStringExtra("paywall_placement"))
        // The option is not applied: it stays ALL_STEP while the paywall opens.
        assertEquals(StepOption.ALL_STEP, steps.stepViewModel.stepOptionState.value)

        // Hints sit behind the limit_4 paywall.
        tap(steps.binding.tvStepOption)
        // Row 2 is hints.
        activity.tapSheetRow(StepOptionBottomSheet.TAG, 2)
        val hintPaywall = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(PaywallPlacement.LIMIT_4.value, hintPaywall?.getStringExtra("paywall_placement"))
        assertEquals(StepOption.ALL_STEP, steps.stepViewModel.stepOptionState.value)
    }

    @Test
    fun askingATutorAsAFreeUserGetsTheLimit2Paywall() {
        val fragment = solvedFromKeypad().solution()
        tap(fragment.binding.tvAskTutor)
        // The tutor sheet is a ContainerFragment in the solution fragment's child manager;
        // single() requires exactly one.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<app.chat.ContainerFragment>().single()
        tap(sheet.binding.viewAskExpert)
        // The paywall is started from the hosting activity, so that activity's shadow records it.
        val paywall = org.robolectric.Shadows.shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall?.component?.className)
        assertEquals(PaywallPlacement.LIMIT_2.value, paywall?.getStringExtra("paywall_placement"))
    }
}
