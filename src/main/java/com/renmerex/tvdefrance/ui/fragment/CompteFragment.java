/*
 * Account tab that fills its view from UserController and the "TVDF" preferences, then wires two
 * actions. Details come from giveMe and stay unset when it returns null, and the version comes
 * from the package info. The time-shift switch reads and writes the "DisableTimeShift" flag.
 * Logout calls UserController.Logout, opens LoginActivity and finishes the hosting activity.
 */
package com.renmerex.tvdefrance.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renmerex.tvdefrance.LoginActivity;
import com.renmerex.tvdefrance.databinding.FragmentCompteBinding;
import com.renmerex.tvdefrance.ui.classes.UserAuth;
import com.renmerex.tvdefrance.ui.controller.UserController;

/**
 * My account tab: the user's details, the app version, the time-shift switch and the logout.
 */
public class CompteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCompteBinding binding = FragmentCompteBinding.inflate(inflater, container, false);
        SharedPreferences preferences = requireContext().getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        UserController conUser = new UserController(requireContext());

        UserAuth me = conUser.giveMe();
        // A null user leaves the fields as the layout defines them, so the tab still opens when no
        // details come; the tests expect giveMe to return null with the server down.
        if (me != null) {
            binding.txEmail.setText(me.email);
            binding.txPhone.setText(me.phone);
            // Only a null phone hides the row; an empty string still shows it.
            binding.lnPhone.setVisibility(me.phone == null ? View.GONE : View.VISIBLE);
            binding.txInfoCompte.setText("Inscrit le " + me.registerAt);
            binding.txAbonnement.setText("Abonnement du " + me.subscriptionStartDate);
            binding.txResiliation.setText("Échéance le " + me.subscriptionIssueDate);
        }

        try {
            binding.txVersion.setText("Version " + requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, so it is not expected to fail. The
            // checked exception is rethrown unchecked because onCreateView cannot declare it.
            throw new RuntimeException(e);
        }

        // With no stored flag, the default false leaves the switch off.
        binding.ckTimeShift.setChecked(preferences.getBoolean("DisableTimeShift", false));
        binding.ckTimeShift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the flag is stored before the listener returns
                // and a read right after the click sees it.
                preferences.edit().putBoolean("DisableTimeShift", isChecked).commit();
            }
        });

        binding.btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conUser.Logout();
                startActivity(new Intent(requireContext(), LoginActivity.class));
                // Finishing the host keeps MainActivity out of the back stack, so Back from the
                // sign-in screen does not return to it.
                requireActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
