/*
 * Adapter for the country picker that builds each row from the layout passed in and reuses
 * recycled views.
 */
package com.wellatro.teamproclient.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.CountryModel;
import com.wellatro.teamproclient.layers.PicassoClass;

import java.util.List;

/**
 * Rows of the country picker: the flag, then the name with the phone code.
 */
public class DialogListAdapter extends ArrayAdapter<CountryModel> {
    /**
     * Layout id kept for inflating; it must contain the views tvTitle and ivIcon.
     */
    private int resource;

    public DialogListAdapter(Activity activity, int resource, List<CountryModel> list) {
        super(activity, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds because the constructor only accepts an Activity as its context.
        View view = convertView != null ? convertView : ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
        CountryModel model = getItem(position);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(String.format("%s (%s)", model.getName(), model.getNumber()));
        PicassoClass.setImage(model.getImage(), view.findViewById(R.id.ivIcon));
        return view;
    }
}
