/*
 * A view model for the scan-confirm screen that adds nothing to BaseViewModel.
 */
package app.ui.scan

import app.ui.sheet.BaseViewModel

internal class ScanConfirmConfig: BaseViewModel()
