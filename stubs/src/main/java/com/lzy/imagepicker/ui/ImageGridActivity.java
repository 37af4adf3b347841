// Stand-in for the jeasonlzy ImagePicker library, because the real one is not served by the
// registries here. Lists the jpg/jpeg/png files under external storage in a grid of Fresco views
// (the app draws every image through Fresco), each drawn by the ImagePicker's ImageLoader; tapping
// one returns it (RESULT_CODE_ITEMS, EXTRA_RESULT_ITEMS).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    private static final int COLUMNS = 3;
    private final List<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new SimpleDraweeView(ImageGridActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, imageView, size, size);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        // A tap returns that one image at once; the library's grid offers preview, multiple
        // selection and a confirm button, none of which exist here.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ImageItem> picked = new ArrayList<>();
            picked.add(images.get(position));
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
            finish();
        });
        setContentView(grid);
        // The storage walk runs off the main thread; the grid fills when it is done.
        new Thread(() -> {
            List<ImageItem> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), found);
            runOnUiThread(() -> {
                images.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * This walks every folder under external storage, where the library's grid reads the device
     * media store, so the whole tree is scanned before any image shows. Names ending in .jpg,
     * .jpeg or .png, in any letter case, are listed.
     */
    private static void scan(File dir, List<ImageItem> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)")) {
                ImageItem item = new ImageItem();
                item.path = file.getPath();
                found.add(item);
            }
        }
    }
}
