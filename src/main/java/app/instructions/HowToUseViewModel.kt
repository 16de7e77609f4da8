/*
 * View model for the instructions screen that only holds the DeviceRepository instructions are
 * loaded from.
 */
package app.instructions

import app.devicerepo.DeviceRepository
import app.ui.sheet.BaseViewModel

class HowToUseViewModel(networkRepository: DeviceRepository) : BaseViewModel(){
    val networkRepository = networkRepository

}
