/*
 * Function0 whose result depends on index and owner: 0 and 1 return Unit, and any other index
 * returns a Boolean taken from the owner's manager.
 */
package app.database3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskSupplier implements Function0 {
    public final int index;
    public final AppState owner;

    public TaskSupplier(AppState appState, int i) {
        this.index = i;
        this.owner = appState;
    }

    @Override
    public final Object invoke() {
        AppState appState = this.owner;
        switch (this.index) {
            case 0:
                // getClass() only dereferences the owner, so a null owner throws
                // NullPointerException here.
                appState.getClass();
                return Unit.INSTANCE;
            case 1:
                appState.getClass();
                return Unit.INSTANCE;
            default:
                // The result is true while the manager is not ready, and once it is ready the
                // result mirrors isBusy().
                if (appState.manager.isReady()) {
                    return Boolean.valueOf(appState.manager.isBusy());
                }
                return true;
        }
    }
}
