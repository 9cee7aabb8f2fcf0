/*
 * Binds the views of the send-rating feed item layout al_item_feed_send_rating, whose root must be
 * a LinearLayout. inflate delegates to inflateAttached with no parent. inflateAttached inflates
 * the layout, optionally adds it to parent, and calls bind. bind requires the image_view and
 * text_view children and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class FeedSendRatingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView imageView;
    public final TextView textView;
    /**
     * Same object as rootView: bind passes the cast root for both constructor arguments.
     */
    public final LinearLayout layout;

    private FeedSendRatingBinding(final LinearLayout rootView, final AppCompatImageView imageView,
            final TextView textView, final LinearLayout layout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedSendRatingBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.image_view;
            final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.text_view;
            final TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // This cast runs only after both children are found, so a root that is not a
            // LinearLayout fails here with ClassCastException rather than with the missing-id
            // error.
            final LinearLayout layout = (LinearLayout) rootView;
            return new FeedSendRatingBinding(layout, imageView, textView, layout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the root's layout_ attributes are not turned into layout params.
     * Attaching is also off, so the caller adds the returned root to a container itself.
     */
    public static FeedSendRatingBinding inflate(final LayoutInflater inflater) {
        return FeedSendRatingBinding.inflateAttached(
                inflater, null, false);
    }

    public static FeedSendRatingBinding inflateAttached(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned and handed to bind. Any
        // attaching happens in the next step.
        final View root = inflater.inflate(R.layout.al_item_feed_send_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FeedSendRatingBinding.bind(root);
    }
}
