// Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker.ui): hands on to the system camera or
// image picker and returns the chosen files as ImageItems.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Extra "TAKE" true opens the camera, else the image chooser (several images in multi mode, up to
 * the limit). Each image is copied to a file in the cache dir, since callers read a file path. The
 * result is code 1004 with "extra_result_items"; a cancel or a failed copy gives RESULT_CANCELED.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        ImagePicker picker = ImagePicker.getInstance();
        Intent intent;
        if (getIntent().getBooleanExtra("TAKE", false)) {
            // No output file is passed to the camera, so it returns only a small thumbnail Bitmap
            // in the "data" extra, and that thumbnail becomes the picked image; the library
            // instead has the camera write a full-size photo to a file.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
                if (thumbnail instanceof Bitmap) {
                    items.add(saveBitmap((Bitmap) thumbnail));
                } else if (data.getClipData() != null) {
                    ClipData clip = data.getClipData();
                    int limit = ImagePicker.getInstance().getSelectLimit();
                    for (int i = 0; i < clip.getItemCount() && i < limit; i++) items.add(copy(clip.getItemAt(i).getUri()));
                } else if (data.getData() != null) {
                    items.add(copy(data.getData()));
                }
            } catch (IOException e) {
                items.clear();
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private File newFile(String ext) {
        return new File(getCacheDir(), "picked_" + System.nanoTime() + ext);
    }

    private ImageItem saveBitmap(Bitmap bitmap) throws IOException {
        File file = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return item(file);
    }

    private ImageItem copy(Uri uri) throws IOException {
        // The item's path is a new cache copy named .jpg whatever the source type, not the image's
        // own file as the library gives.
        File file = newFile(".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("no stream for " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return item(file);
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
