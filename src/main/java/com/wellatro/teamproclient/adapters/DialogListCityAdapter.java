/*
 * Adapter for the city picker that builds each row from the layout passed in and reuses recycled
 * views.
 */
package com.wellatro.teamproclient.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.CityModel;

import java.util.List;

/**
 * Rows of the city picker: the name alone, the row's icon hidden.
 */
public class DialogListCityAdapter extends ArrayAdapter<CityModel> {
    /**
     * Layout id kept for inflating; it must contain the views tvTitle and ivIcon.
     */
    private int resource;

    public DialogListCityAdapter(Activity activity, int resource, List<CityModel> list) {
        super(activity, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getItem(position).getName());
        // Hidden on every bind, recycled rows included, so no city row ever shows an icon.
        view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        return view;
    }
}
