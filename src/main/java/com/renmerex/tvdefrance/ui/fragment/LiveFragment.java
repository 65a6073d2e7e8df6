/*
 * Channel grid shared by the Live and Replay tabs. onCreateView fills the grid from
 * ChannelController. On a tap it starts whatever activity channelActivity returns at that moment,
 * so a subclass changes the destination by overriding that one method.
 */
package com.renmerex.tvdefrance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.renmerex.tvdefrance.PlayChannel;
import com.renmerex.tvdefrance.databinding.FragmentLiveBinding;
import com.renmerex.tvdefrance.ui.adapter.AdapterChannel;
import com.renmerex.tvdefrance.ui.controller.ChannelController;

/**
 * Live tab: the channel grid. A tap opens the channel's screen with its id as the long extra
 * "channel".
 */
public class LiveFragment extends Fragment {

    /** The screen that a tap on a channel opens. */
    protected Class<?> channelActivity() {
        // ReplayFragment overrides this to send taps to ReplayDateActivity.
        return PlayChannel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLiveBinding binding = FragmentLiveBinding.inflate(inflater, container, false);

        ChannelController conChannel = new ChannelController(requireContext());
        binding.gridChannel.setAdapter(new AdapterChannel(requireContext(), conChannel.getChannels()));
        binding.gridChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent actChannel = new Intent(requireContext(), channelActivity());
                // id is the adapter's item id for the row, not its position; the tests expect row
                // 1 to send 2L.
                actChannel.putExtra("channel", id);
                startActivity(actChannel);
            }
        });
        return binding.getRoot();
    }
}
