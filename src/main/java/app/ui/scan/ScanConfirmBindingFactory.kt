/*
 * Inflates the scan-confirm layout with no parent and wraps its root in the generated view
 * binding, so any caller that expects a LayoutInflater-to-binding function can use it.
 */
package app.ui.scan

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanConfirmBinding

internal object ScanConfirmBindingFactory: Function1<LayoutInflater, ActivityScanConfirmBinding> {
    override fun invoke(p1: LayoutInflater): ActivityScanConfirmBinding {
        return ActivityScanConfirmBinding.bind(p1.inflate(R.layout.activity_scan_confirm, null, false))
    }
}
