/*
 * Routes taps on the palette editor's controls by the int code given at construction. Each code
 * reads the HomeActivity's editor or session state and then changes the decor panel in place,
 * starts another screen, saves, or opens a picker. The handler keeps nothing beyond the activity
 * and the code, so each button gets its own instance with its code. A code outside 0..6 does
 * nothing.
 */
package com.welsavex.base;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.welsavex.palette.activity.ColorSchemeActivity;
import com.welsavex.palette.activity.HomeActivity;
import com.welsavex.palette.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The palette editor's buttons. 0 layout title: brings the chosen layout into view in the list;
 * 1 options: shows or hides the intensity slider; 2 more: the photo's colours in ColorSchemeActivity;
 * 3 menu: Settings; 4 main button: Settings without a photo, else Cancel (as Back); 5 save;
 * 6 placeholder: the system photo picker (request 1).
 */
public class ClickHandler implements View.OnClickListener {
    private final HomeActivity activity;
    private final int code;

    public ClickHandler(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public ClickHandler(HomeActivity activity, int code, boolean flag) {
        this(activity, code);
    }

    @Override
    public void onClick(View v) {
        DecorViewHolder panel = activity.editorLayout.decorPanel;
        switch (code) {
            case 0:
                // The layout chosen last is the tail of decorTypes. The scan stops at the first
                // liked item of that type, and with nothing chosen the position stays 0.
                List<DecorType> chosen = activity.editorState.decorTypes;
                List<DecorItem> items = activity.sessionState.likedItems;
                int position = 0;
                while (!chosen.isEmpty() && items.get(position).type != chosen.get(chosen.size() - 1)) {
                    position++;
                }
                panel.scrollToItem(position);
                break;
            case 1:
                panel.slider.setVisibility(panel.slider.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 2:
                ArrayList<SchemeItem> colors = new ArrayList<>();
                // Each int colour is wrapped in a SchemeItem so the list can travel as a
                // parcelable extra under the key "DATA".
                for (int color : activity.editorState.colors) {
                    colors.add(new SchemeItem(color));
                }
                activity.startActivity(new Intent(activity, ColorSchemeActivity.class).putParcelableArrayListExtra("DATA", colors));
                break;
            case 3:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 4:
                // Without a loaded image the button leads to Settings; with one it acts like Back.
                if (activity.editorState.imageUri == null) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                } else {
                    activity.onBackPressed();
                }
                break;
            case 5:
                activity.saveImage(false);
                break;
            case 6:
                Intent pick = new Intent(Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_GET_CONTENT)
                        .setType("image/*");
                // Request code 1 is the value the activity's result handler must match to receive
                // the picked image.
                activity.startActivityForResult(pick, 1);
                break;
        }
    }
}
