/*
 * Binds the views of a timeline item layout whose root must be a ConstraintLayout. Only bind
 * creates instances, so callers inflate the layout themselves and hand its root to bind. bind
 * looks up eight required children under that root in a fixed order and wraps the click_more_view
 * child in a SingleTextBinding. It then passes everything to the private constructor, which only
 * stores the references. The first lookup that returns null ends bind with an exception naming
 * that id, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class AlItemTimelineBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;
    /**
     * Holds the SingleTextBinding that bind builds from the click_more_view child, rather than
     * that child view itself.
     */
    public final SingleTextBinding clickMoreView;
    public final SimpleDraweeView imageView;
    public final AppCompatImageView imageViewTimelineMarker;
    public final TextView textViewDescription;
    public final TextView textViewTitle;
    public final TextView textViewYear;
    public final View viewTimeline;

    private AlItemTimelineBinding(final ConstraintLayout rootView,
            final MaterialCardView cardView, final SingleTextBinding clickMoreView,
            final SimpleDraweeView imageView, final AppCompatImageView imageViewTimelineMarker,
            final TextView textViewDescription, final TextView textViewTitle, final TextView textViewYear,
            final View viewTimeline) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.clickMoreView = clickMoreView;
        this.imageView = imageView;
        this.imageViewTimelineMarker = imageViewTimelineMarker;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
        this.textViewYear = textViewYear;
        this.viewTimeline = viewTimeline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a ConstraintLayout. The cast happens only in the final return, so a
     * root of another type fails with ClassCastException after all eight lookups have succeeded.
     */
    public static AlItemTimelineBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // id is overwritten before each lookup, so when a lookup fails it still holds that
        // lookup's id. The block is left only by the return or by a break.
        missingId: {
            id = R.id.cardView;
            final MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.click_more_view;
            final View clickMoreView = ViewBindings.findChildViewById(rootView, id);
            if (clickMoreView == null) {
                break missingId;
            }
            // Runs only after the null check above, so SingleTextBinding.bind always receives a
            // non-null view from here.
            final SingleTextBinding binding = SingleTextBinding.bind(clickMoreView);
            id = R.id.image_view;
            final SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.image_view_timeline_marker;
            final AppCompatImageView imageViewTimelineMarker = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTimelineMarker == null) {
                break missingId;
            }
            id = R.id.text_view_description;
            final TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }
            id = R.id.text_view_title;
            final TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }
            id = R.id.text_view_year;
            final TextView textViewYear = ViewBindings.findChildViewById(rootView, id);
            if (textViewYear == null) {
                break missingId;
            }
            id = R.id.view_timeline;
            final View viewTimeline = ViewBindings.findChildViewById(rootView, id);
            if (viewTimeline == null) {
                break missingId;
            }
            return new AlItemTimelineBinding((ConstraintLayout) rootView, cardView, binding, imageView,
                    imageViewTimelineMarker, textViewDescription, textViewTitle, textViewYear, viewTimeline);
        }
        // Example: if only text_view_year is absent, the first six lookups pass and id holds
        // R.id.text_view_year, so the name resolved here ends in id/text_view_year. If several
        // children are absent, only the earliest in lookup order is reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
