/*
 * Shows a set of pop-up images as swipeable pages in a dialog with no title and a transparent
 * background. onCreate copies the rows of the PopImage passed under the "images" argument.
 * onCreateView hands those rows to a DialogAdapter on the pager. The quit button dismisses the
 * dialog.
 */
package com.seldalia.ui.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.seldalia.R;
import com.seldalia.adapters.DialogAdapter;
import com.seldalia.entities.PopImage;

import java.util.ArrayList;
import java.util.List;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "DialogFragment";
    private DialogAdapter adapter;
    private List<PopImage.RowsBean> rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply arguments with a PopImage under "images"; without them, these calls
        // throw a NullPointerException.
        PopImage popImage = (PopImage) getArguments().getSerializable("images");
        rows = new ArrayList<>();
        rows.addAll(popImage.getRows());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //定制属性
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout's own drawing visible
        // around the pager.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.my_dialog_fragment_layout, container);
        ImageButton quit = view.findViewById(R.id.dialog_quit);
        quit.setOnClickListener(this);
        ViewPager pager = view.findViewById(R.id.pager);
        adapter = new DialogAdapter(getActivity(), rows);
        pager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the quit button uses this listener, so any click here closes the dialog.
        dismiss();
    }
}
