/*
 * Movies tab that fills a grid with the list CategorieController.getCats returns. The list is
 * fetched anew each time the view is created and goes straight to AdapterCategorie; no click
 * listener is set.
 */
package com.renmerex.tvdefrance.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.renmerex.tvdefrance.R;
import com.renmerex.tvdefrance.ui.adapter.AdapterCategorie;
import com.renmerex.tvdefrance.ui.controller.CategorieController;

/**
 * Movies tab: the grid of movie categories.
 */
public class CategoriesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_categories, container, false);

        GridView gridCategorie = root.findViewById(R.id.gridCategorie);
        CategorieController conCat = new CategorieController(requireContext());
        // The grid shows the list as returned at view creation; nothing here refreshes it later.
        gridCategorie.setAdapter(new AdapterCategorie(requireContext(), conCat.getCats()));
        return root;
    }
}
