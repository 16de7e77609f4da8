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
                owner.dismiss()
            }
            // Does nothing unless the activity is a BaseActivity. The type 2 handler receives the
            // paywall result in the else branch.
            1 -> {
                (owner.activity as? BaseActivity)?.observer?.launchPaywall(
                    PaywallPlacement.LIMIT_2,
                    ActionHandler(owner, 2),
                    false
                )
            }
            else -> {val intResult = p1 as Int
                // The cast above throws unless p1 is a non-null Int; the sheet closes either way.
                if (intResult == -1){
                    val messengerUrl = "http://m.me/100000000000000"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(messengerUrl)
                    owner.startActivity(intent)
                    owner.dismiss()
                }else{
                    owner.dismiss()
                }
            }
        }
    }

}
