/*
 * Wraps the generated binding's inflate call in a function object; the private constructor leaves
 * the companion's shared instance as the only one.
 */
package app.scanresult

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityScanResultBinding

/**
 * Inflates the scan result screen's view binding.
 */
class ScanResultBindingInflater private constructor() : (LayoutInflater) -> ActivityScanResultBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityScanResultBinding {
        return ActivityScanResultBinding.inflate(layoutInflater)
    }

    companion object {
        val instance = ScanResultBindingInflater()
    }
}
