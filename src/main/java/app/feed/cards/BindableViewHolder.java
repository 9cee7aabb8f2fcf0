package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Bindable view holder.
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder{

    //Disposable bag
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Constructor.
     */
    public BindableViewHolder(final View view) {
        super(view);
    }

    /**
     * Binds the object.
     */
    void bind(final T t) {
        // Clears the previous item's disposables before onBind, so a reused holder does not keep
        // them alive.
        clearDisposables();
        onBind(t);
    }

    /**
     * Takes care of "unbinding' from view or adapter.
     */
    void clearDisposables() {
        disposables.clear();
    }

    /**
     * Use to do actual binding.
     * This is called on BindableViewHolder.bind()
     */
    protected abstract void onBind(T t);

}
