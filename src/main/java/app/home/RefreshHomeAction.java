package app.home;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Device picker, manual method slot: reloads the home grid.
 */
public final class RefreshHomeAction extends Lambda implements Function0 {
    public final HomeFragment owner;

    public RefreshHomeAction(HomeFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.reloadItems();
        return Unit.INSTANCE;
    }
}
