/*
 * Binds one timeline item to its row: the date, image, title and HTML description. A tap on the
 * card becomes a TimelineItemEvent carrying the item and its position, published through the
 * adapter. Links inside the description open through the injected navigator, tagged with the
 * source "TimelineItem".
 */
package timeline;

import android.view.View;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.cards.TimelineCard;

import app.content.ForwardingDataSource;
import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.AlItemTimelineBinding;

import html.text.HtmlRenderer;
import html.text.HtmlTextView;

import com.google.common.base.Preconditions;

import timeline.event.TimelineItemEvent;

import com.jakewharton.rxbinding4.view.RxView;

public class TimelineItemViewHolder extends ItemViewHolder<TimelineCard.TimelineItem> {
    private final AlItemTimelineBinding binding;
    /**
     * Each holder owns its own renderer, so the link listener set in the constructor applies only
     * to this holder's description.
     */
    private final HtmlRenderer textFormatter = new HtmlTextView();

    ForwardingDataSource navigator;

    public TimelineItemViewHolder(ItemListAdapter<TimelineCard.TimelineItem, ItemViewHolder<TimelineCard.TimelineItem>> adapter, AlItemTimelineBinding binding) {
        super(adapter, binding);
        this.binding = binding;

        // Injection must run before the link listener is set, because the listener uses navigator;
        // the check fails at construction if injection left it null.
        SkillcupApp.getAppInjector().inject(this);
        Preconditions.checkNotNull(navigator);

        textFormatter.setLinkListener(link -> navigator.openExternalLink(link, "TimelineItem"));
    }

    @Override
    public void bindItem(TimelineCard.TimelineItem item, int position) {
        binding.textViewYear.setText(item.getDate());
        binding.imageView.setImageURI(item.getImageUrl());
        binding.textViewTitle.setText(item.getTitle());
        textFormatter.render(binding.textViewDescription, item.getDescription());

        // The click subscription is wrapped in a disposable and registered through addDisposable,
        // so it can be disposed along with the holder's other subscriptions. The event carries the
        // position given at bind time.
        addDisposable(io.reactivex.disposables.Disposables.fromAction(RxView.clicks(binding.cardView).subscribe(unit -> getAdapter().publish(new TimelineItemEvent(item, position)))::dispose));

        // the connecting line is hidden on the last item
        binding.viewTimeline.setVisibility(getBindingAdapterPosition() == getAdapter().getItemCount() - 1 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void close() {

    }
}
