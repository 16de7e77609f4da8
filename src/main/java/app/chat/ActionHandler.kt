package app.chat

import android.content.Intent
import android.net.Uri
import analytics.paywall.PaywallPlacement
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

class ActionHandler (
    private val owner: app.chat.ContainerFragment,
    private val type:Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type){
            0 -> {
                owner.g0()
            }
            // Does nothing unless m() is a BaseActivity with an observer. The type 2 handler
            // receives the paywall result in the else branch.
            1 -> {
                ((owner.m() as? BaseActivity)).let { ba -> ba?.getObserver()?.let { it.launchPaywall(
                    PaywallPlacement.LIMIT_2,
                    ActionHandler(owner, 2),
                    false
                ) } }

            }
            else -> {val intResult = p1 as Int
                // The cast above throws unless p1 is a non-null Int; g0 runs either way.
                if (intResult == -1){
                    val messengerUrl = "http://m.me/100000000000000"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(messengerUrl)
                    owner.a0(intent)
                    owner.g0()
                }else{
                    owner.g0()
                }
            }
        }
    }

}
