package com.renmerex.tvdefrance.ui.fragment;

import com.renmerex.tvdefrance.ReplayDateActivity;

/**
 * Replay tab: the same channel grid, where a tap opens the channel's replay dates.
 */
public class ReplayFragment extends LiveFragment {

    @Override
    protected Class<?> channelActivity() {
        return ReplayDateActivity.class;
    }
}
