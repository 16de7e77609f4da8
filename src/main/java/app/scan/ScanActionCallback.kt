package app.scan

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.util.show

class ScanActionCallback(val owner: ScanDialogFragment, val caseIndex: Int): () -> Unit {

    /**
     * Case 0 reveals the watch-ad button and label. Case 1 finishes the host activity if one is
     * attached. Every other index refreshes the pro views.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                with(owner.binding) {
                    (btnWatchAd as AppCompatButton).show()
                    (tvWatchAd as TextView).show()
                }
            }
            1 -> {
                owner.activity?.finish()
            }
            else -> {
                owner.updateProViews()
            }
        }
    }
}
