package app.tasks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.RewardedManager;

/**
 * Records the earned reward on the manager; RewardedFullScreenCallback reports the dismissal only when one was recorded.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedManager manager;

    public RewardEarnedListener(RewardedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        manager.rewardItem = rewardItem;
    }
}
