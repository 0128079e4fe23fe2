/*
 * One listener class serves two actions chosen by code, and data is cast at click time to the type
 * that code needs. Any other code does nothing.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welsavex.base.coupon.App;
import com.welsavex.colorpalette.R;

/** Code 0: shares the saved picture (data is its Uri) through a chooser. Code 1: opens the app's URL (data is a coupon.App). */
public class ShareAction implements View.OnClickListener {
    private final Activity activity;
    private final Object data;
    private final int code;

    public ShareAction(Activity activity, Object data, int code) {
        this.activity = activity;
        this.data = data;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 0:
                // EXTRA_STREAM with the read grant lets the receiving app open the content Uri
                // without its own permission.
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, (Uri) data)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser, titled vv_share_via, lists the apps that can take the picture.
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.vv_share_via)));
                break;
            case 1:
                // The App's url string is parsed as it stands.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((App) data).url)));
                break;
        }
    }
}
