/*
 * Captures on the calling thread everything the picture needs: the photo view's placement, the
 * area's size, the background colour, the source Uri and a parcel copy of the editor state. A task
 * on Schedulers.IO then decodes the photo and scales that geometry by the ratio of the photo's
 * real width to its shown width. It paints background, photo and decorations onto a new bitmap and
 * inserts it into MediaStore. Only on success does it return to the UI thread, record that a
 * picture was saved and notify whichever editor started it.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the photo with its decorations as a new gallery picture, drawn as the photo area shows it (the
 * photo plus the free side of an edge layout) at the photo's full size. The picture is made on the IO
 * scheduler; the editor is then told on the main thread. A failure is logged through RxPlugins.
 */
public class SaveAction implements Runnable {
    private final Activity activity;
    private final EditorState state;
    private final EditorLayout layout;

    public SaveAction(HomeActivity activity, boolean rewarded) {
        this(activity, activity.editorState, activity.editorLayout);
    }

    public SaveAction(com.welsavex.blank.activity.HomeActivity activity, boolean force) {
        this(activity, activity.editState, activity.layoutView);
    }

    private SaveAction(Activity activity, EditorState state, EditorLayout layout) {
        this.activity = activity;
        this.state = state;
        this.layout = layout;
    }

    @Override
    public void run() {
        // All view reads happen here, before scheduling, so the background task works from plain
        // numbers and never touches a view.
        View image = layout.imageView;
        View area = layout.getImageLayout();
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The image must carry PercentLayoutParams or RuleLineView.OffsetParams, since any other
        // type fails the cast. Both hold the centre as a fraction, where 0.5 means centred.
        float x = params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).percentX
                : ((RuleLineView.OffsetParams) params).offsetX;
        float y = params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).percentY
                : ((RuleLineView.OffsetParams) params).offsetY;
        // On each axis, the crop reaches the area's edge on the side the photo leaves free, and
        // stops at the photo's own edge otherwise. Take an area 1000 wide with the photo shown 600
        // wide at x = 1.0: the image's left is 400 and its right is 1000. left becomes 0 and right
        // stays 1000, giving a 1000-wide crop with photoX 400. At x = 0.5 the crop is just the
        // photo.
        int left = x > 0.5f ? 0 : image.getLeft();
        int right = x < 0.5f ? area.getWidth() : image.getRight();
        int top = y > 0.5f ? 0 : image.getTop();
        int bottom = y < 0.5f ? area.getHeight() : image.getBottom();
        int shownWidth = image.getWidth();
        // The photo's offset inside the crop; it is 0 on any side where the crop ends at the
        // photo's edge.
        int photoX = image.getLeft() - left;
        int photoY = image.getTop() - top;
        // Resolved here because it needs the activity's resources; this colour fills the free side
        // of the saved picture.
        int background = ResourceUtil.color(activity, R.color.editor_image_background);
        // A cropped copy is used in preference to the original pick whenever it is set.
        Uri source = state.croppedUri != null ? state.croppedUri : state.imageUri;
        // Copied now, so edits made while the IO task runs do not change what is drawn.
        EditorState snapshot = copy(state);
        Schedulers.IO.scheduleDirect(() -> {
            Uri saved;
            try {
                Bitmap photo;
                try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                    photo = BitmapFactory.decodeStream(in);
                }
                // Converts shown pixels to photo pixels. A 1200-pixel photo shown 600 wide gives
                // 2, so the 1000-wide crop above becomes a 2000-pixel picture with the photo drawn
                // at x 800.
                float scale = photo.getWidth() / (float) shownWidth;
                Bitmap picture = Bitmap.createBitmap(Math.round((right - left) * scale),
                        Math.round((bottom - top) * scale), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(picture);
                canvas.drawColor(background);
                canvas.drawBitmap(photo, photoX * scale, photoY * scale, null);
                // Decorations are drawn last, over the photo, sized to the whole picture rather
                // than to the photo alone.
                DecorDrawer.drawAll(canvas, new TextPaint(Paint.ANTI_ALIAS_FLAG), picture.getWidth(), picture.getHeight(), snapshot);
                saved = insert(activity.getContentResolver(), picture,
                        "palette_" + System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
            } catch (IOException | RuntimeException e) {
                // A failed read, an undecodable stream or a failed write ends here. An undecodable
                // stream gives a null bitmap and then a NullPointerException. In every such case
                // nothing reaches done, so the flag is not set and the editor is not told.
                RxPlugins.onError(e);
                return;
            }
            // The editor is updated only on the UI thread; saved is assigned once, so the lambda
            // can capture it.
            activity.runOnUiThread(() -> done(saved));
        });
    }

    /** The decorations, colours and levels as they are now, safe from later edits. */
    private static EditorState copy(EditorState state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        // Rewinds before reading back what was just written; without this the read would start
        // past the data.
        parcel.setDataPosition(0);
        // The state's own class loader is passed so its class can be found when unparcelled.
        EditorState copy = parcel.readParcelable(state.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }

    /** Writes the picture as a new gallery image and returns its Uri. */
    static Uri insert(ContentResolver resolver, Bitmap picture, String name, Bitmap.CompressFormat format) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
        // From API 29, the row goes under Pictures by relative path and stays pending, hidden from
        // other apps, until the bytes are written.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            // Before API 29, the file path is given directly in the public Pictures directory,
            // which is created first if absent.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getPath());
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 95 applies to JPEG; PNG is lossless and ignores it.
            picture.compress(format, 95, out);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing IS_PENDING publishes the finished picture.
            resolver.update(uri, values, null, null);
        }
        return uri;
    }

    private void done(Uri uri) {
        // This flag is what PromptDialog.due waits for before the rate-us prompt may show.
        PrefsProvider.get("").prefs.edit().putBoolean("has_saved_image", true).apply();
        // The two public constructors only take the two editor activities, so the cast in the else
        // branch holds.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showSavedMessage(uri);
        } else {
            com.welsavex.blank.activity.HomeActivity blank = (com.welsavex.blank.activity.HomeActivity) activity;
            blank.bindingState.savedImageUri = uri;
            blank.onImageSaved();
        }
    }
}
