/*
 * Stand-in for com.yarolegovich.discretescrollview.InfiniteScrollAdapter (served by no registry
 * here): wraps an adapter so that its items repeat without end, with the members the app calls.
 * Adapter position p shows wrapped item p mod count; the list starts in the middle of the range so
 * it can be scrolled either way.
 */
package com.yarolegovich.discretescrollview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToCenter();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
                scrollToCenter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
                scrollToCenter();
            }
        });
    }

    /**
     * Any RecyclerView is accepted here, while the library's adapter throws unless it is attached
     * to a DiscreteScrollView.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        wrapped.onAttachedToRecyclerView(recyclerView);
        scrollToCenter();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        wrapped.onBindViewHolder(holder, getRealPosition(position), payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? 0 : Math.floorMod(position - CENTER, count);
    }

    public int getRealCurrentPosition() {
        return getRealPosition(currentPosition());
    }

    /**
     * The adapter position of wrapped item {@code position} nearest to the current one.
     */
    public int getClosestPosition(int position) {
        int count = wrapped.getItemCount();
        if (count == 0) {
            return 0;
        }
        int current = currentPosition();
        int delta = position - getRealPosition(current);
        if (delta > count / 2) {
            delta -= count;
        } else if (delta < -count / 2) {
            delta += count;
        }
        return current + delta;
    }

    /**
     * The current item here is the child under the list's midpoint, or CENTER when the adapter is
     * detached or no child is found there; the library asks its layout manager for the current
     * position instead.
     */
    private int currentPosition() {
        if (recyclerView == null) {
            return CENTER;
        }
        View center = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);
        if (center == null) {
            return CENTER;
        }
        int position = recyclerView.getChildAdapterPosition(center);
        return position == RecyclerView.NO_POSITION ? CENTER : position;
    }

    private void scrollToCenter() {
        if (recyclerView != null && wrapped.getItemCount() > 0) {
            recyclerView.scrollToPosition(CENTER);
        }
    }
}
