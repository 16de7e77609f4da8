/*
 * Declares PlainFragment as a BaseViewModel subclass with no members of its own.
 */
package app.container

import app.ui.sheet.BaseViewModel

class PlainFragment : BaseViewModel()
