/*
 * Binds the layout al_fragment_profile, a ConstraintLayout root with counters, an avatar, rows
 * with badges and chevrons, a refresh container and a scroll container, into one object of final
 * typed references. inflate builds the tree, using the parent only for layout parameters, then
 * delegates to bind. bind fetches each child by id in a fixed order and passes them all to the
 * private constructor. The binding only holds references and sets nothing on the views, so callers
 * fill text, visibility, adapters and listeners themselves. Any absent child aborts construction
 * with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.ProfileItemView;
import com.oblezo.delivery.common.widgets.TaskCounterView;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Same object as profileRoot; kept private and reached through getRoot to satisfy the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView reference is held; the binding sets no adapter or layout manager, so the
   * caller must.
   */
  @NonNull
  public final RecyclerView certificates;

  @NonNull
  public final View certificatesClickableView;

  @NonNull
  public final View certificatesDivider;

  /**
   * One of three TaskCounterView fields, with inProgressTaskView and expiredTaskView, each
   * resolved by its own id.
   */
  @NonNull
  public final TaskCounterView completedTaskView;

  /**
   * Not a child lookup: bind fills this with the root view cast to ConstraintLayout, so it and
   * getRoot() refer to one instance.
   */
  @NonNull
  public final ConstraintLayout profileRoot;

  @NonNull
  public final ConstraintLayout contactSupport;

  @NonNull
  public final View contactSupportClickable;

  /**
   * Found by the id content inside the tree; unlike profileRoot it comes from a lookup, so a
   * layout without that id makes bind fail.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView duelsBadge;

  @NonNull
  public final View duelsClickableView;

  @NonNull
  public final View duelsDivider;

  /**
   * A Guideline is a ConstraintLayout helper that positions constraints and draws nothing. It is
   * still required like any other child, so removing it from the layout breaks bind even if no
   * code reads this field.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final TaskCounterView expiredTaskView;

  @NonNull
  public final View favoriteClickableView;

  @NonNull
  public final View favoriteDivider;

  @NonNull
  public final AppCompatImageView iconDuels;

  @NonNull
  public final AppCompatImageView iconFavorites;

  @NonNull
  public final SimpleDraweeView imageViewAvatar;

  @NonNull
  public final AppCompatImageView imageViewChevronCertificates;

  @NonNull
  public final AppCompatImageView imageViewChevronDuels;

  @NonNull
  public final AppCompatImageView imageViewChevronFavorites;

  @NonNull
  public final AppCompatImageView imageViewFeedback;

  @NonNull
  public final TaskCounterView inProgressTaskView;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * Bound from the id notifications, not notifications_layout; renaming either the id or the field
   * must keep this pairing in bind intact.
   */
  @NonNull
  public final FrameLayout notificationsLayout;

  @NonNull
  public final AppCompatImageView notificationsBadge;

  @NonNull
  public final AppCompatImageView notificationsIcon;

  @NonNull
  public final ProgressBar preloadProgress;

  /**
   * Bound from the id settings; the field name adds Layout while the resource id does not.
   */
  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final AppCompatImageView settingsIcon;

  @NonNull
  public final Guideline start;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View taskDivider;

  @NonNull
  public final TextView textViewCertificatesCount;

  @NonNull
  public final TextView textViewCertificatesTitle;

  @NonNull
  public final TextView textViewContactSupport;

  @NonNull
  public final TextView textViewDuelsCount;

  @NonNull
  public final TextView textViewDuelsTitle;

  @NonNull
  public final TextView textViewFavoritesCount;

  @NonNull
  public final TextView textViewFavoritesTitle;

  @NonNull
  public final AppCompatTextView textViewTasksTitle;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final LinearLayout topControls;

  /**
   * One of three ProfileItemView fields, alongside userLocation and userPosition, each found
   * inside the tree by its own id.
   */
  @NonNull
  public final ProfileItemView userDepartment;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ProfileItemView userLocation;

  @NonNull
  public final ProfileItemView userPosition;

  @NonNull
  public final View viewTopBg;

  /**
   * Parameters follow the order in which bind resolves the views, with profileRoot placed where
   * bind casts the root. Because they are positional, swapping two arguments of the same type,
   * such as two TextViews, would still compile and put each view in the wrong field.
   */
  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView certificates, @NonNull View certificatesClickableView,
      @NonNull View certificatesDivider, @NonNull TaskCounterView completedTaskView,
      @NonNull ConstraintLayout profileRoot, @NonNull ConstraintLayout contactSupport,
      @NonNull View contactSupportClickable, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView duelsBadge, @NonNull View duelsClickableView,
      @NonNull View duelsDivider, @NonNull Guideline end,
      @NonNull TaskCounterView expiredTaskView, @NonNull View favoriteClickableView,
      @NonNull View favoriteDivider, @NonNull AppCompatImageView iconDuels,
      @NonNull AppCompatImageView iconFavorites, @NonNull SimpleDraweeView imageViewAvatar,
      @NonNull AppCompatImageView imageViewChevronCertificates,
      @NonNull AppCompatImageView imageViewChevronDuels,
      @NonNull AppCompatImageView imageViewChevronFavorites,
      @NonNull AppCompatImageView imageViewFeedback,
      @NonNull TaskCounterView inProgressTaskView, @NonNull NestedScrollView nestedScroll,
      @NonNull FrameLayout notificationsLayout, @NonNull AppCompatImageView notificationsBadge,
      @NonNull AppCompatImageView notificationsIcon, @NonNull ProgressBar preloadProgress,
      @NonNull FrameLayout settingsLayout, @NonNull AppCompatImageView settingsIcon,
      @NonNull Guideline start, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull View taskDivider, @NonNull TextView textViewCertificatesCount,
      @NonNull TextView textViewCertificatesTitle, @NonNull TextView textViewContactSupport,
      @NonNull TextView textViewDuelsCount, @NonNull TextView textViewDuelsTitle,
      @NonNull TextView textViewFavoritesCount, @NonNull TextView textViewFavoritesTitle,
      @NonNull AppCompatTextView textViewTasksTitle, @NonNull TextView textViewUserName,
      @NonNull LinearLayout topControls, @NonNull ProfileItemView userDepartment,
      @NonNull LinearLayout userInfoLayout, @NonNull ProfileItemView userLocation,
      @NonNull ProfileItemView userPosition, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.certificates = certificates;
    this.certificatesClickableView = certificatesClickableView;
    this.certificatesDivider = certificatesDivider;
    this.completedTaskView = completedTaskView;
    this.profileRoot = profileRoot;
    this.contactSupport = contactSupport;
    this.contactSupportClickable = contactSupportClickable;
    this.content = content;
    this.duelsBadge = duelsBadge;
    this.duelsClickableView = duelsClickableView;
    this.duelsDivider = duelsDivider;
    this.end = end;
    this.expiredTaskView = expiredTaskView;
    this.favoriteClickableView = favoriteClickableView;
    this.favoriteDivider = favoriteDivider;
    this.iconDuels = iconDuels;
    this.iconFavorites = iconFavorites;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewChevronCertificates = imageViewChevronCertificates;
    this.imageViewChevronDuels = imageViewChevronDuels;
    this.imageViewChevronFavorites = imageViewChevronFavorites;
    this.imageViewFeedback = imageViewFeedback;
    this.inProgressTaskView = inProgressTaskView;
    this.nestedScroll = nestedScroll;
    this.notificationsLayout = notificationsLayout;
    this.notificationsBadge = notificationsBadge;
    this.notificationsIcon = notificationsIcon;
    this.preloadProgress = preloadProgress;
    this.settingsLayout = settingsLayout;
    this.settingsIcon = settingsIcon;
    this.start = start;
    this.swipeRefresh = swipeRefresh;
    this.taskDivider = taskDivider;
    this.textViewCertificatesCount = textViewCertificatesCount;
    this.textViewCertificatesTitle = textViewCertificatesTitle;
    this.textViewContactSupport = textViewContactSupport;
    this.textViewDuelsCount = textViewDuelsCount;
    this.textViewDuelsTitle = textViewDuelsTitle;
    this.textViewFavoritesCount = textViewFavoritesCount;
    this.textViewFavoritesTitle = textViewFavoritesTitle;
    this.textViewTasksTitle = textViewTasksTitle;
    this.textViewUserName = textViewUserName;
    this.topControls = topControls;
    this.userDepartment = userDepartment;
    this.userInfoLayout = userInfoLayout;
    this.userLocation = userLocation;
    this.userPosition = userPosition;
    this.viewTopBg = viewTopBg;
  }

  /**
   * Returns the inflated or bound top view, which is also stored in profileRoot, so either can be
   * handed to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters. The addView below does the
    // attaching, which needs a non-null parent whenever attachToParent is true. bind then works on
    // the tree whether it is attached or not.
    View root = inflater.inflate(R.layout.al_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in a fixed sequence inside a labeled block. Each null result breaks out
   * past the return, so reaching the return means every lookup succeeded, and reaching the throw
   * means id holds the one that failed. The root must be a ConstraintLayout. findChildViewById
   * searches below the root, and its generic result is cast to the declared local type at
   * assignment.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent id ends bind, so a layout missing both
      // certificates and view_top_bg reports only certificates.
      id = R.id.certificates;
      RecyclerView certificates = ViewBindings.findChildViewById(rootView, id);
      if (certificates == null) {
        break missingId;
      }

      id = R.id.certificates_clickable_view;
      View certificatesClickableView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesClickableView == null) {
        break missingId;
      }

      id = R.id.certificates_divider;
      View certificatesDivider = ViewBindings.findChildViewById(rootView, id);
      if (certificatesDivider == null) {
        break missingId;
      }

      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, because the generic result is cast to TaskCounterView before the null
      // check runs.
      id = R.id.completed_task_view;
      TaskCounterView completedTaskView = ViewBindings.findChildViewById(rootView, id);
      if (completedTaskView == null) {
        break missingId;
      }

      // The root is cast here, after four child lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, so the later lookups and the missing-id message
      // are never reached.
      ConstraintLayout profileRoot = (ConstraintLayout) rootView;
      id = R.id.contact_support;
      ConstraintLayout contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.contact_support_clickable;
      View contactSupportClickable = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportClickable == null) {
        break missingId;
      }

      // content is found among the descendants, so it is a different view from profileRoot, which
      // is the root itself.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duels_badge;
      AppCompatImageView duelsBadge = ViewBindings.findChildViewById(rootView, id);
      if (duelsBadge == null) {
        break missingId;
      }

      id = R.id.duels_clickable_view;
      View duelsClickableView = ViewBindings.findChildViewById(rootView, id);
      if (duelsClickableView == null) {
        break missingId;
      }

      id = R.id.duels_divider;
      View duelsDivider = ViewBindings.findChildViewById(rootView, id);
      if (duelsDivider == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.expired_task_view;
      TaskCounterView expiredTaskView = ViewBindings.findChildViewById(rootView, id);
      if (expiredTaskView == null) {
        break missingId;
      }

      // This id and favoriteDivider below use camelCase while most ids here use underscores. The
      // R.id names must match the layout exactly, so renaming them in the layout needs the same
      // change here.
      id = R.id.favoriteClickableView;
      View favoriteClickableView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteClickableView == null) {
        break missingId;
      }

      id = R.id.favoriteDivider;
      View favoriteDivider = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDivider == null) {
        break missingId;
      }

      id = R.id.icon_duels;
      AppCompatImageView iconDuels = ViewBindings.findChildViewById(rootView, id);
      if (iconDuels == null) {
        break missingId;
      }

      id = R.id.icon_favorites;
      AppCompatImageView iconFavorites = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorites == null) {
        break missingId;
      }

      // The avatar is typed as SimpleDraweeView, so the element under image_view_avatar must be
      // that class or a subclass for the cast to succeed.
      id = R.id.image_view_avatar;
      SimpleDraweeView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.image_view_chevron_certificates;
      AppCompatImageView imageViewChevronCertificates = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronCertificates == null) {
        break missingId;
      }

      id = R.id.image_view_chevron_duels;
      AppCompatImageView imageViewChevronDuels = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronDuels == null) {
        break missingId;
      }

      id = R.id.image_view_chevron_favorites;
      AppCompatImageView imageViewChevronFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronFavorites == null) {
        break missingId;
      }

      id = R.id.image_view_feedback;
      AppCompatImageView imageViewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFeedback == null) {
        break missingId;
      }

      id = R.id.in_progress_task_view;
      TaskCounterView inProgressTaskView = ViewBindings.findChildViewById(rootView, id);
      if (inProgressTaskView == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.notifications;
      FrameLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      // Worked case: if the layout lacks notifications_badge, every lookup before it succeeds, id
      // is then set to notifications_badge, and the lookup returns null. The break skips the
      // return, and the thrown message names that id.
      id = R.id.notifications_badge;
      AppCompatImageView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      AppCompatImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      // bind checks that a view exists, never whether it is visible. A view the screen may keep
      // hidden, such as this progress bar, must still be present in the layout.
      id = R.id.preload_progress;
      ProgressBar preloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (preloadProgress == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      AppCompatImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      // start is resolved after settings_icon, well after end, so a layout missing both guidelines
      // reports end.
      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is a descendant found by id, so the root stays the
      // ConstraintLayout; the refresh container is reachable only through this field.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.task_divider;
      View taskDivider = ViewBindings.findChildViewById(rootView, id);
      if (taskDivider == null) {
        break missingId;
      }

      id = R.id.text_view_certificates_count;
      TextView textViewCertificatesCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertificatesCount == null) {
        break missingId;
      }

      id = R.id.text_view_certificates_title;
      TextView textViewCertificatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertificatesTitle == null) {
        break missingId;
      }

      id = R.id.text_view_contact_support;
      TextView textViewContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (textViewContactSupport == null) {
        break missingId;
      }

      id = R.id.text_view_duels_count;
      TextView textViewDuelsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuelsCount == null) {
        break missingId;
      }

      id = R.id.text_view_duels_title;
      TextView textViewDuelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuelsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_favorites_count;
      TextView textViewFavoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFavoritesCount == null) {
        break missingId;
      }

      id = R.id.text_view_favorites_title;
      TextView textViewFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFavoritesTitle == null) {
        break missingId;
      }

      // The declared type is AppCompatTextView, narrower than the TextView used for the other
      // titles, so the view under this id must be an AppCompatTextView or a subclass.
      id = R.id.text_view_tasks_title;
      AppCompatTextView textViewTasksTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTasksTitle == null) {
        break missingId;
      }

      id = R.id.text_view_user_name;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.top_controls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      id = R.id.user_department;
      ProfileItemView userDepartment = ViewBindings.findChildViewById(rootView, id);
      if (userDepartment == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_location;
      ProfileItemView userLocation = ViewBindings.findChildViewById(rootView, id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.user_position;
      ProfileItemView userPosition = ViewBindings.findChildViewById(rootView, id);
      if (userPosition == null) {
        break missingId;
      }

      // Last lookup. Once it passes, all children are non-null, matching the @NonNull fields the
      // constructor fills.
      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as profileRoot, so both fields hold
      // one instance.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, certificates,
          certificatesClickableView, certificatesDivider, completedTaskView, profileRoot,
          contactSupport, contactSupportClickable, content, duelsBadge, duelsClickableView,
          duelsDivider, end, expiredTaskView, favoriteClickableView, favoriteDivider, iconDuels,
          iconFavorites, imageViewAvatar, imageViewChevronCertificates, imageViewChevronDuels,
          imageViewChevronFavorites, imageViewFeedback, inProgressTaskView, nestedScroll,
          notificationsLayout, notificationsBadge, notificationsIcon, preloadProgress,
          settingsLayout, settingsIcon, start, swipeRefresh, taskDivider,
          textViewCertificatesCount, textViewCertificatesTitle, textViewContactSupport,
          textViewDuelsCount, textViewDuelsTitle, textViewFavoritesCount, textViewFavoritesTitle,
          textViewTasksTitle, textViewUserName, topControls, userDepartment, userInfoLayout,
          userLocation, userPosition, viewTopBg);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message. The
    // exception type is NullPointerException because a required view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
