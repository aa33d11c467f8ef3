package app.home;

import com.welvorix.amazfitwatchface.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Device picker, run right after the picker shows: updates the action bar title.
 */
public final class ShowGuideAction extends Lambda implements Function0 {
    public final MainActivity owner;

    public ShowGuideAction(MainActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.updateTitle();
        return Unit.INSTANCE;
    }
}
