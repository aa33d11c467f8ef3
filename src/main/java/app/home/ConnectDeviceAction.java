package app.home;

import com.welvorix.amazfitwatchface.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Device picker, after a device is confirmed: shows the new name and reloads the home grid.
 */
public final class ConnectDeviceAction extends Lambda implements Function0 {
    public final MainActivity owner;

    public ConnectDeviceAction(MainActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.refreshHomeScreen();
        return Unit.INSTANCE;
    }
}
