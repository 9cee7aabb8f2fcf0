/*
 * Renders one item of a longread card in a reused list row. The item is either a text block or an
 * image with an optional caption. The constructor binds views, injects the image presenter and
 * routes link clicks in rendered text to the deep-link screen. bind hides all three views first
 * and then shows only those the item has content for. Image taps go to the presenter.
 */
package com.oblezo.delivery.screens.longread;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.cards.LongreadCard;
import com.facebook.drawee.view.SimpleDraweeView;

import recycler.ItemAdapter;
import recycler.ItemPreview;

import richtext.LinkTextRenderer;
import richtext.TextRenderer;

import services.ImagePresenter;

import util.Checks;

public class LongreadItemPreview extends ItemPreview<LongreadCard.LongreadItem> {

    private final TextRenderer textRenderer = new LinkTextRenderer();

    @BindView
    TextView textView;
    @BindView
    SimpleDraweeView imageView;
    @BindView
    TextView textViewDescription;

    ImagePresenter presenter;

    LongreadItemPreview(ItemAdapter parent, View itemView) {
        super(parent, itemView);
        ButterKnife.bind(this, itemView);
        SkillcupApp.getAppComponent().inject(this);
        // The injection above must have filled the presenter, because image taps call it.
        Checks.notNull(presenter);
        // Links rendered by either text view call back here, and the call opens the target through
        // the row's context.
        textRenderer.setOnLinkClickListener(deepLink -> openDeepLink(itemView, deepLink));
    }

    @Override
    public void close() {

    }

    @Override
    public void bind(LongreadCard.LongreadItem item, int position) {
        // Rows are reused, so every view is hidden first to clear what an earlier item left
        // visible.
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textViewDescription.setVisibility(View.GONE);
        if (item instanceof LongreadCard.LongreadText) {
            String text = ((LongreadCard.LongreadText) item).getText();

            // Empty or null text leaves the row with nothing visible.
            if (TextUtils.isEmpty(text))
                return;

            textView.setVisibility(View.VISIBLE);
            textRenderer.render(textView, text);
        } else if (item instanceof LongreadCard.LongreadImage) {
            LongreadCard.LongreadImage longreadItem = (LongreadCard.LongreadImage) item;
            String imageUrl = longreadItem.getImageUrl();
            String description = longreadItem.getDescription();

            // The image and the caption are independent: an image with no caption shows only the
            // image, and a caption with no URL shows only the caption.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(imageUrl);
                imageView.setOnClickListener(view -> onImageClicked(imageUrl, view));
            }

            if (TextUtils.isEmpty(description))
                return;

            textViewDescription.setVisibility(View.VISIBLE);
            textRenderer.render(textViewDescription, description);
        }
    }

    private void onImageClicked(String url, View view) {
        presenter.showImage(url);
    }

    private static void openDeepLink(View itemView, String deepLink) {
        // A null link is ignored. Other links start the deep-link resolver with the source label
        // "Longread".
        if (deepLink != null)
            DeepLinkResolverActivity.Companion.start(itemView.getContext(), deepLink, "Longread");
    }
}
