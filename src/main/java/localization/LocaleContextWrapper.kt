package localization

import android.content.Context
import android.content.ContextWrapper

/**
 * The activity's base context, configured with the language the user picked (BaseActivity).
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
