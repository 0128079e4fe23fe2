/*
 * Receives (value, error) outcomes of the palette editor's photo work and updates the activity's
 * editorState and sessionState. code selects which outcome this instance stands for: code 0 is the
 * copied photo and code 1 is the end of loading.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.palette.activity.HomeActivity;

import java.util.function.BiConsumer;

/**
 * 0: the copy of a picked photo is kept as croppedUri and loaded in its place; a failed copy ends
 * the work as a photo that can't be read. 1: the photo's loading is over, the editor is no longer busy.
 */
public class ResultHandler implements BiConsumer<Object, Throwable> {
    private final HomeActivity activity;
    private final int code;

    public ResultHandler(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void accept(Object value, Throwable error) {
        switch (code) {
            case 0:
                // On failure, busy is cleared first, and then the error goes to SubscribeAction
                // code 0 with a null value. editorState keeps its previous Uris.
                if (error != null) {
                    activity.sessionState.busy = false;
                    new SubscribeAction(activity, 0).accept(null, error);
                    return;
                }
                // Both Uris now name the copy, so later loads and SaveAction's croppedUri-first
                // choice both use it.
                activity.editorState.imageUri = activity.editorState.croppedUri = (Uri) value;
                activity.sessionState.imagePicked = false;
                // The pick is marked handled before loadPendingImage starts loading the new Uri.
                activity.loadPendingImage();
                break;
            case 1:
                // Code 1 reads neither value nor error; any outcome ends busy.
                activity.sessionState.busy = false;
                break;
        }
    }
}
