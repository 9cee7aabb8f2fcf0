/*
 * A placeholder layout with an image, a title, a subtitle and an optional top text. The
 * constructor reads XML attributes into fields first and only then inflates, because inflation
 * copies those fields into the child views. Afterwards chained setters change texts and
 * visibility, and the top text and title are kept exclusive: showing one hides the other.
 */
package com.oblezo.delivery.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ur.ResourceIds;
import ru.oblezo.skillcup.R;


public class EmptyView extends ConstraintLayout {

    private TextView textView;
    private TextView topTextView;
    private TextView subTextView;
    private AppCompatImageView imageView;
    /**
     * These defaults stay for any attribute left out of the XML; imageResId stays null when no
     * image is given.
     */
    private boolean showTopText = false;
    private String text = "";
    private String subText = "";
    private String topText = "";
    private Integer imageResId;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // With attachToRoot true the returned view is this layout, so the lookups below search its
        // children.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);

        textView = emptyView.findViewById(R.id.text_view);
        textView.setText(text);

        topTextView = emptyView.findViewById(R.id.text_view_top);
        // When showTopText is true, updateTopVisibility below replaces this with topText.
        topTextView.setText(text);

        subTextView = emptyView.findViewById(R.id.text_view_sub);
        subTextView.setText(subText);

        imageView = emptyView.findViewById(R.id.image_view);
        if (imageResId != null) {
            setImage(imageResId);
        }

        updateTopVisibility(showTopText);
    }

    private void readAttributes(Context context, AttributeSet set) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                set,
                ResourceIds.EmptyView,
                0, 0);

        if (typedArray.hasValue(3)) {
            text = typedArray.getString(3);
        }

        if (typedArray.hasValue(2)) {
            subText = typedArray.getString(2);
        }

        if (typedArray.hasValue(0)) {
            // -1 is the fallback when the value is not a resource; it leaves imageResId null so no
            // image is set.
            int imageId = typedArray.getResourceId(0, -1);
            if (imageId != -1) {
                imageResId = imageId;
            }
        }

        if (typedArray.hasValue(1)) {
            showTopText = typedArray.getBoolean(1, false);
        }

        if (typedArray.hasValue(4)) {
            topText = typedArray.getString(4);
        }

        // Recycling frees the array, so every value must be read before this.
        typedArray.recycle();
    }

    public EmptyView setSubText(int text) {
        if (subTextView != null) {
            subTextView.setText(text);
        }
        return this;
    }

    public EmptyView setTitle(int text) {
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public EmptyView setTopText(int text) {
        // Called first because it writes the topText field into the view; the reverse order would
        // overwrite the resource text just set.
        updateTopVisibility(true);

        if (topTextView != null) {
            topTextView.setText(text);
        }
        return this;
    }

    public EmptyView setTextVisible(boolean visible) {

        // Hides title and subtitle together but leaves the top text alone.
        textView.setVisibility(visible ? VISIBLE : GONE);
        subTextView.setVisibility(visible ? VISIBLE : GONE);

        return this;
    }

    public EmptyView setMainTextVisible(boolean visible) {
        textView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public EmptyView updateTopVisibility(boolean visible) {
        this.showTopText = visible;

        setMainTextVisible(!visible);

        topTextView.setVisibility(showTopText ? VISIBLE : GONE);
        if (showTopText) {
            topTextView.setText(topText);
        }
        return this;
    }

    public void setImage(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
