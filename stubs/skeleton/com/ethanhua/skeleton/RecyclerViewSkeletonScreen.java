// Stand-in for Skeleton (no registry serves it): only what this app calls.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * While shown, the RecyclerView gets a placeholder adapter that repeats one item layout; hide()
 * puts the real adapter back.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private static final int DEFAULT_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final PlaceholderAdapter placeholderAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        placeholderAdapter = new PlaceholderAdapter(builder.itemLayout, builder.count);
    }

    @Override
    public void show() {
        recyclerView.setAdapter(placeholderAdapter);
    }

    @Override
    public void hide() {
        if (recyclerView.getAdapter() != actualAdapter) {
            recyclerView.setAdapter(actualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private int itemLayout;
        private int count = DEFAULT_COUNT;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.actualAdapter = recyclerView.getAdapter();
        }

        /** The real adapter, restored by hide(). */
        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        /** The placeholder item layout. */
        public Builder load(int skeletonLayoutResID) {
            this.itemLayout = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /**
     * Rows are plain inflated layouts with no shimmer in this stub, unlike the library, which by
     * default wraps each placeholder row in an animated shimmer layout.
     */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layout;
        private final int count;

        PlaceholderAdapter(int layout, int count) {
            this.layout = layout;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Without a load() call the layout stays 0 and this stub shows no rows, whereas the
            // library falls back to its own default skeleton item layout.
            return layout == 0 ? 0 : count;
        }
    }
}
