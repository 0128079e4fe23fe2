/*
 * One callback object serves three listener roles for HomeActivity. The int code given at
 * construction decides which role reacts, and calls for any other role fall through their switch
 * and do nothing. As a BiConsumer it receives a result and an error, as a Consumer it receives a
 * long-pressed DecorItem, and as a reward listener it receives the ad reward. Each role forwards
 * into the activity's editor state and layout.
 */
package com.welsavex.base;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.HomeActivity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 0: a photo that could not be read leaves the placeholder and says so. 1: a long press likes or
 * unlikes the decor item. 2: an earned reward saves without the pro guard. 3: shows the loaded photo
 * where the state places it, with the panel showing the chosen decoration.
 */
public class SubscribeAction implements BiConsumer<Object, Throwable>, Consumer<DecorItem>, OnUserEarnedRewardListener {
    private final HomeActivity activity;
    /**
     * Fixed at construction. Only 0 and 3 act in the two-argument accept, 1 acts in the
     * one-argument accept and 2 acts in onUserEarnedReward.
     */
    private final int code;

    public SubscribeAction(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void accept(Object value, Throwable error) {
        switch (code) {
            case 0:
                // A null error does nothing here. On an error, editing is reset before the
                // placeholder visibility is set to false.
                if (error != null) {
                    Toast.makeText(activity, R.string.photo_load_failed, Toast.LENGTH_LONG).show();
                    activity.resetEditing();
                    activity.setPlaceholderVisible(false);
                }
                break;
            case 3:
                if (value != null) {
                    // The cast assumes the producer emits a Bitmap. The state takes the image
                    // first because setData on the next step reads that same state.
                    Bitmap bitmap = (Bitmap) value;
                    activity.editorState.setImage(bitmap);
                    activity.editorLayout.setData(activity.editorState);
                    activity.editorLayout.imageView.setImageBitmap(bitmap);
                    activity.setPlaceholderVisible(true);
                    // The decoration list and the chosen marks are refreshed only after the image
                    // and state are in place, and the invalidate then forces the image layout to
                    // redraw.
                    activity.editorLayout.decorPanel.decorList.getAdapter().notifyDataSetChanged();
                    activity.editorLayout.decorPanel.showChosen(activity.editorState);
                    activity.editorLayout.getImageLayout().invalidate();
                }
                break;
        }
    }

    @Override
    public void accept(DecorItem item) {
        switch (code) {
            case 1:
                activity.toggleLikeItem(item);
                break;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        switch (code) {
            case 2:
                activity.saveImage(true);
                break;
        }
    }
}
