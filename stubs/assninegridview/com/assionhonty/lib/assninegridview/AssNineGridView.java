// Stand-in for AssNineGridView (no registry serves it): only what this app calls.
package com.assionhonty.lib.assninegridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns (two columns for exactly four pictures,
 * one larger square cell for a single picture). Pictures are loaded by the global ImageLoader.
 */
public class AssNineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /** Loads pictures for every grid; set once, e.g. in Application.onCreate. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;

    private AssNineGridViewAdapter adapter;
    private int gridSpacing;
    private int singleImageSize;
    private int columnCount;
    private int rowCount;
    private int cellSize;

    public AssNineGridView(Context context) {
        this(context, null);
    }

    public AssNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Custom XML attributes are not read in this stub: the spacing is fixed at 3dp and a
        // single picture at 250dp at most, while the library lets a layout set them.
        gridSpacing = (int) (3 * density + 0.5f);
        singleImageSize = (int) (250 * density + 0.5f);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(AssNineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_COUNT);
        columnCount = count == 1 ? 1 : (count == 4 ? 2 : COLUMNS);
        rowCount = count == 0 ? 0 : (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssNineGridView.this.adapter.onImageItemClick(getContext(), AssNineGridView.this, index,
                            AssNineGridView.this.adapter.getImageInfo());
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    public AssNineGridViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (rowCount > 0 && inner > 0) {
            cellSize = columnCount == 1
                    ? Math.min(inner, singleImageSize)
                    : (inner - gridSpacing * (COLUMNS - 1)) / COLUMNS;
            int exactly = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(exactly, exactly);
            }
            height = cellSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (cellSize + gridSpacing);
            int top = getPaddingTop() + row * (cellSize + gridSpacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
