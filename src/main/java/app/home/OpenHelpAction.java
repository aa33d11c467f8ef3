package app.home;

import com.welvorix.amazfitwatchface.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Device picker, via-Zepp slot: nothing to do from the home screen.
 */
public final class OpenHelpAction extends Lambda implements Function0 {
    public final MainActivity owner;

    public OpenHelpAction(MainActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
