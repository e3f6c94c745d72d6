package com.norvador.sjhw.briefing.ui.feeds;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.assionhonty.lib.assninegridview.AssNineGridViewAdapter;
import com.assionhonty.lib.assninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-grid's adapter: a tapped picture opens AssBigImageActivity on it. Cells without a URL
 * (the blanks that pad a grid's rows) are not pictures: tapping one does nothing, and they are
 * left out of the pictures the viewer pages through.
 */
public class ImageGridClickHandler extends AssNineGridViewAdapter {

    public ImageGridClickHandler(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    public void onImageItemClick(Context context, AssNineGridView angv, int index, List<ImageInfo> imageInfo) {
        // Out-of-range indexes and blank cells are ignored.
        if (imageInfo == null || index < 0 || index >= imageInfo.size() || isBlank(imageInfo.get(index))) {
            return;
        }
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        // The tapped cell's index among the real pictures. In a grid [a, blank, b], tapping b
        // (index 2) gives 1.
        int current = 0;
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            if (isBlank(info)) {
                continue;
            }
            if (i == index) {
                current = pictures.size();
            }
            pictures.add(info);
        }

        Intent intent = new Intent(context, AssBigImageActivity.class);
        // Passed as a serializable ArrayList, which is how AssBigImageActivity reads it.
        intent.putExtra("imageInfo", pictures);
        intent.putExtra("currentIndex", current);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isBlank(ImageInfo info) {
        return info == null || (TextUtils.isEmpty(info.bigImageUrl) && TextUtils.isEmpty(info.thumbnailUrl));
    }
}
