/*
 * Wraps each int in editState.colors as a SchemeItem and sends the list as a parcelable ArrayList
 * extra under the key DATA.
 */
package com.welsavex.base;

import android.content.Intent;
import android.view.View;

import com.welsavex.blank.activity.HomeActivity;
import com.welsavex.palette.activity.ColorSchemeActivity;

import java.util.ArrayList;

/** More shows the photo's colours in ColorSchemeActivity. */
public class MoreClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public MoreClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty colors array still starts the screen, with an empty list.
        ArrayList<SchemeItem> colors = new ArrayList<>();
        for (int color : activity.editState.colors) {
            colors.add(new SchemeItem(color));
        }
        activity.startActivity(new Intent(activity, ColorSchemeActivity.class).putParcelableArrayListExtra("DATA", colors));
    }
}
