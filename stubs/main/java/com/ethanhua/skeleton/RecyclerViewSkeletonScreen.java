// Stands in for com.ethanhua.skeleton.RecyclerViewSkeletonScreen (Skeleton library): while shown,
// the RecyclerView holds placeholder rows instead of its real adapter.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Builder gathers the settings, and its show() builds the screen and shows it at once. show()
 * swaps the RecyclerView onto a placeholder adapter of count unbound rows inflated from layoutRes,
 * each wrapped in a ShimmerFrame when shimmer is on, and suppresses layout when frozen. hide()
 * lifts the suppression first, then puts back the adapter given to the Builder.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        frozen = builder.frozen;
        skeletonAdapter = new PlaceholderAdapter(builder.layoutRes, builder.count, builder.shimmer, builder.angle, builder.duration);
    }

    /**
     * Puts the placeholder rows in; when frozen the list cannot be scrolled until hide().
     */
    @Override
    public void show() {
        recyclerView.suppressLayout(false);
        recyclerView.setAdapter(skeletonAdapter);
        if (frozen) {
            recyclerView.suppressLayout(true);
        }
    }

    @Override
    public void hide() {
        recyclerView.suppressLayout(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int layoutRes;
        private int count = 10;
        private boolean shimmer = true;
        private int angle = 20;
        private int duration = 1000;
        private boolean frozen = true;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;
        private final int angle;
        private final int duration;

        PlaceholderAdapter(int layoutRes, int count, boolean shimmer, int angle, int duration) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
            this.angle = angle;
            this.duration = duration;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                ShimmerFrame frame = new ShimmerFrame(parent.getContext(), angle, duration);
                frame.setLayoutParams(row.getLayoutParams());
                frame.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row = frame;
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
