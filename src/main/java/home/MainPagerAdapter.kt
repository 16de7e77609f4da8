package home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.calculator.CalculatorFragment
import app.history.HistoryHostFragment
import app.scan.ScanHostFragment

/**
 * The home tabs: scan (camera), keypad (calculator) and history. The scan page gets the deep
 * link's short code, which presets its subject.
 */
class MainPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

    var deeplinkUrl: String? = null

    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ScanHostFragment().apply {
            arguments = Bundle().apply { putString("short_code", deeplinkUrl) }
        }
        1 -> CalculatorFragment.newInstance()
        else -> HistoryHostFragment()
    }
}
