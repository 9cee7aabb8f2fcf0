/*
 * Holds typed references to the views of the al_fragment_card_privabex layout so callers need no
 * lookups of their own. inflate builds the view tree from that layout and hands its root to bind;
 * bind alone wraps a tree that already exists. bind looks up each required child by its R.id in a
 * fixed order and stops at the first one it cannot find, so a returned instance carries a non-null
 * reference in every field. The root ConstraintLayout is kept privately for getRoot and is also
 * exposed as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.oblezo.skillcup.R;

/**
 * Интерфейс с фоновой картинкой и точками.
 */
@SuppressWarnings("ALL")
public final class CardPrivabexBinding implements ViewBinding
{
    /**
     * Root of the bound tree and the same object as container; callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FloatingActionButton btnHelp;

    @NonNull
    public final Button buttonAlreadyFinished;

    @NonNull
    public final Button buttonFinish;

    @NonNull
    public final MaterialCardView cardHelp;

    @NonNull
    public final NestedScrollView containerFinish;

    @NonNull
    public final SimpleDraweeView draweeImage;

    @NonNull
    public final ConstraintLayout gradientAppBar;

    @NonNull
    public final AppCompatImageView imageViewFinish;

    @NonNull
    public final FrameLayout imgAnimation;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final FrameLayout layoutPoints;

    /**
     * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so
     * it is identical to rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView textViewFinishSub;

    @NonNull
    public final TextView textViewFinishTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtFound;

    @NonNull
    public final TextView txtHelp;

    @NonNull
    public final View viewClickAnimation;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor just stores the references.
     */
    private CardPrivabexBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
        @NonNull FloatingActionButton btnHelp, @NonNull Button buttonAlreadyFinished,
        @NonNull Button buttonFinish, @NonNull MaterialCardView cardHelp, @NonNull
        NestedScrollView containerFinish, @NonNull SimpleDraweeView draweeImage, @NonNull
        ConstraintLayout gradientAppBar, @NonNull AppCompatImageView imageViewFinish, @NonNull
        FrameLayout imgAnimation, @NonNull AppCompatImageView imgBack, @NonNull FrameLayout
        layoutPoints, @NonNull ConstraintLayout container, @NonNull TextView textViewFinishSub,
        @NonNull TextView textViewFinishTitle, @NonNull Toolbar toolbar, @NonNull TextView txtFound,
        @NonNull TextView txtHelp, @NonNull View viewClickAnimation) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnHelp = btnHelp;
        this.buttonAlreadyFinished = buttonAlreadyFinished;
        this.buttonFinish = buttonFinish;
        this.cardHelp = cardHelp;
        this.containerFinish = containerFinish;
        this.draweeImage = draweeImage;
        this.gradientAppBar = gradientAppBar;
        this.imageViewFinish = imageViewFinish;
        this.imgAnimation = imgAnimation;
        this.imgBack = imgBack;
        this.layoutPoints = layoutPoints;
        this.container = container;
        this.textViewFinishSub = textViewFinishSub;
        this.textViewFinishTitle = textViewFinishTitle;
        this.toolbar = toolbar;
        this.txtFound = txtFound;
        this.txtHelp = txtHelp;
        this.viewClickAnimation = viewClickAnimation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPrivabexBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, so the call returns
        // the layout's own root rather than parent. A non-null parent only supplies layout
        // parameters here, and the attach step below is done by hand.
        View root = inflater.inflate(R.layout.al_fragment_card_privabex, parent, false);
        // attachToParent true needs a non-null parent, because the view is added to it directly;
        // with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required ids, but the root itself must be a
     * ConstraintLayout. Otherwise the casts below throw ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static CardPrivabexBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so that after a failed lookup leaves the
        // block it still names the view that was missing.
        int id;
        // Labeled block: each failed lookup breaks out to the error code after it, and only the
        // final return leaves the method from inside. Example: if app_bar and btn_help are found
        // but button_already_finished is not, id holds R.id.button_already_finished at the break
        // and the exception names it; later ids are never tried.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches inside rootView's subtree and returns null when no view
            // there has this id. The found view must also be of the variable's class, or the
            // assignment throws ClassCastException.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btn_help;
            FloatingActionButton btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.button_already_finished;
            Button buttonAlreadyFinished = ViewBindings.findChildViewById(rootView, id);
            if (buttonAlreadyFinished == null) {
                break missingId;
            }

            id = R.id.button_finish;
            Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
            if (buttonFinish == null) {
                break missingId;
            }

            id = R.id.card_help;
            MaterialCardView cardHelp = ViewBindings.findChildViewById(rootView, id);
            if (cardHelp == null) {
                break missingId;
            }

            id = R.id.container_finish;
            NestedScrollView containerFinish = ViewBindings.findChildViewById(rootView, id);
            if (containerFinish == null) {
                break missingId;
            }

            id = R.id.drawee_image;
            SimpleDraweeView draweeImage = ViewBindings.findChildViewById(rootView, id);
            if (draweeImage == null) {
                break missingId;
            }

            id = R.id.gradient_app_bar;
            ConstraintLayout gradientAppBar = ViewBindings.findChildViewById(rootView, id);
            if (gradientAppBar == null) {
                break missingId;
            }

            id = R.id.image_view_finish;
            AppCompatImageView imageViewFinish = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFinish == null) {
                break missingId;
            }

            id = R.id.img_animation;
            FrameLayout imgAnimation = ViewBindings.findChildViewById(rootView, id);
            if (imgAnimation == null) {
                break missingId;
            }

            id = R.id.img_back;
            AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.layout_points;
            FrameLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
            if (layoutPoints == null) {
                break missingId;
            }

            // The cast sits between lookups and leaves id unchanged. A root of the wrong type is
            // therefore only caught after app_bar through layout_points have all been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.text_view_finish_sub;
            TextView textViewFinishSub = ViewBindings.findChildViewById(rootView, id);
            if (textViewFinishSub == null) {
                break missingId;
            }

            id = R.id.text_view_finish_title;
            TextView textViewFinishTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewFinishTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_found;
            TextView txtFound = ViewBindings.findChildViewById(rootView, id);
            if (txtFound == null) {
                break missingId;
            }

            id = R.id.txt_help;
            TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
            if (txtHelp == null) {
                break missingId;
            }

            id = R.id.view_click_animation;
            View viewClickAnimation = ViewBindings.findChildViewById(rootView, id);
            if (viewClickAnimation == null) {
                break missingId;
            }

            // Reached only once every lookup above has returned a non-null view; rootView is
            // passed twice, as the private root and as container.
            return new CardPrivabexBinding((ConstraintLayout) rootView, appBarLayout, btnHelp,
                buttonAlreadyFinished, buttonFinish, cardHelp, containerFinish, draweeImage,
                gradientAppBar, imageViewFinish, imgAnimation, imgBack, layoutPoints, container,
                textViewFinishSub, textViewFinishTitle, toolbar, txtFound, txtHelp,
                viewClickAnimation);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form, which becomes the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this exception, so the caller of bind or inflate receives it. When
        // it comes through inflate with attachToParent true, the root has already been added to
        // parent before bind throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
