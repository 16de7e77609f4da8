/*
 * Declares a view model subclass that adds nothing to BaseViewModel.
 */
package app.bridge

import app.ui.sheet.BaseViewModel

class BaseBridge : BaseViewModel() {
}
