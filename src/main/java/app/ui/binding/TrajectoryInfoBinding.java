/*
 * Binds the views of the trajectory info screen layout al_fragment_trajectory_info, whose root
 * must be a RelativeLayout. inflate creates the tree, optionally adds it to parent, and then calls
 * bind. bind looks up twenty-two required children under the root in a fixed order and wraps the
 * debug_image_info_container child in a SingleTextBinding. It passes everything to the private
 * constructor, which only stores the references. The certificate, deadline and schedule blocks
 * each come as a Group plus an icon and a text view, while the info block has only an icon and a
 * text. Any lookup returning null ends bind with a NullPointerException naming that id, so no
 * partly filled binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class TrajectoryInfoBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ConstraintLayout constraintLayoutContainer;
    /**
     * Holds the SingleTextBinding built from the debug_image_info_container child, rather than the
     * child view.
     */
    public final SingleTextBinding debugImageInfoContainer;
    public final RecyclerView files;
    public final TextView hashtags;
    public final AppCompatImageView header;
    public final SimpleDraweeView image;
    public final AppCompatImageView imageIcon;
    public final TextView label;
    public final NestedScrollView scrollView;
    public final Button startButton;
    public final TextView text;
    /**
     * trajectoryCertificate, trajectoryDeadline and trajectorySchedule are ConstraintLayout Group
     * helpers, whose visibility is applied to the views they reference. Which views those are is
     * set in the layout, not here.
     */
    public final Group trajectoryCertificate;
    public final ImageView trajectoryCertificateIcon;
    public final TextView trajectoryCertificateText;
    public final Group trajectoryDeadline;
    /**
     * The view under trajectory_deadline_icon must be an AppCompatImageView, or the assignment in
     * bind throws ClassCastException. The other icon fields accept any ImageView.
     */
    public final AppCompatImageView trajectoryDeadlineIcon;
    public final TextView trajectoryDeadlineText;
    public final ImageView trajectoryInfoIcon;
    public final TextView trajectoryInfoText;
    public final Group trajectorySchedule;
    public final ImageView trajectoryScheduleIcon;
    public final TextView trajectoryScheduleText;

    /**
     * Private: instances come only from bind, which reaches this constructor only after every
     * child lookup has succeeded.
     */
    private TrajectoryInfoBinding(final RelativeLayout rootView, final ConstraintLayout constraintLayoutContainer,
            final SingleTextBinding debugImageInfoContainer, final RecyclerView files,
            final TextView hashtags, final AppCompatImageView header, final SimpleDraweeView image,
            final AppCompatImageView imageIcon, final TextView label, final NestedScrollView scrollView,
            final Button startButton, final TextView text, final Group trajectoryCertificate,
            final ImageView trajectoryCertificateIcon, final TextView trajectoryCertificateText,
            final Group trajectoryDeadline, final AppCompatImageView trajectoryDeadlineIcon,
            final TextView trajectoryDeadlineText, final ImageView trajectoryInfoIcon,
            final TextView trajectoryInfoText, final Group trajectorySchedule,
            final ImageView trajectoryScheduleIcon, final TextView trajectoryScheduleText) {
        this.rootView = rootView;
        this.constraintLayoutContainer = constraintLayoutContainer;
        this.debugImageInfoContainer = debugImageInfoContainer;
        this.files = files;
        this.hashtags = hashtags;
        this.header = header;
        this.image = image;
        this.imageIcon = imageIcon;
        this.label = label;
        this.scrollView = scrollView;
        this.startButton = startButton;
        this.text = text;
        this.trajectoryCertificate = trajectoryCertificate;
        this.trajectoryCertificateIcon = trajectoryCertificateIcon;
        this.trajectoryCertificateText = trajectoryCertificateText;
        this.trajectoryDeadline = trajectoryDeadline;
        this.trajectoryDeadlineIcon = trajectoryDeadlineIcon;
        this.trajectoryDeadlineText = trajectoryDeadlineText;
        this.trajectoryInfoIcon = trajectoryInfoIcon;
        this.trajectoryInfoText = trajectoryInfoText;
        this.trajectorySchedule = trajectorySchedule;
        this.trajectoryScheduleIcon = trajectoryScheduleIcon;
        this.trajectoryScheduleText = trajectoryScheduleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a RelativeLayout. The cast happens only in the final return,
     * so a wrong root type is reported as ClassCastException after every lookup has passed.
     */
    public static TrajectoryInfoBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // id is reassigned before each of the twenty-two lookups, so the value left after a break
        // is the id that returned null.
        missingId: {
            id = R.id.constraint_layout_container;
            final ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContainer == null) {
                break missingId;
            }
            id = R.id.debug_image_info_container;
            // Looked up as a plain View because only its SingleTextBinding wrapper is stored.
            View debugImageInfoView = ViewBindings.findChildViewById(rootView, id);
            if (debugImageInfoView == null) {
                break missingId;
            }
            // Reached only after the null check, so SingleTextBinding.bind never receives null
            // from here.
            final SingleTextBinding debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoView);
            id = R.id.files;
            final RecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }
            id = R.id.hashtags;
            final TextView hashtags = ViewBindings.findChildViewById(rootView, id);
            if (hashtags == null) {
                break missingId;
            }
            id = R.id.header;
            final AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.image;
            final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // imageIcon and startButton use camelCase ids, unlike the snake_case ids beside them.
            // The layout ids must match these exact R fields.
            id = R.id.imageIcon;
            final AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            id = R.id.label;
            final TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.startButton;
            final Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.text;
            final TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The three info blocks are checked as Group, then icon, then text, in the order
            // certificate, deadline, info, schedule. The info block has no Group lookup.
            id = R.id.trajectory_certificate;
            final Group trajectoryCertificate = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryCertificate == null) {
                break missingId;
            }
            id = R.id.trajectory_certificate_icon;
            final ImageView trajectoryCertificateIcon = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryCertificateIcon == null) {
                break missingId;
            }
            id = R.id.trajectory_certificate_text;
            final TextView trajectoryCertificateText = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryCertificateText == null) {
                break missingId;
            }
            id = R.id.trajectory_deadline;
            final Group trajectoryDeadline = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryDeadline == null) {
                break missingId;
            }
            id = R.id.trajectory_deadline_icon;
            final AppCompatImageView trajectoryDeadlineIcon = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryDeadlineIcon == null) {
                break missingId;
            }
            id = R.id.trajectory_deadline_text;
            final TextView trajectoryDeadlineText = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryDeadlineText == null) {
                break missingId;
            }
            id = R.id.trajectory_info_icon;
            final ImageView trajectoryInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryInfoIcon == null) {
                break missingId;
            }
            id = R.id.trajectory_info_text;
            final TextView trajectoryInfoText = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryInfoText == null) {
                break missingId;
            }
            id = R.id.trajectory_schedule;
            final Group trajectorySchedule = ViewBindings.findChildViewById(rootView, id);
            if (trajectorySchedule == null) {
                break missingId;
            }
            id = R.id.trajectory_schedule_icon;
            final ImageView trajectoryScheduleIcon = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryScheduleIcon == null) {
                break missingId;
            }
            id = R.id.trajectory_schedule_text;
            final TextView trajectoryScheduleText = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryScheduleText == null) {
                break missingId;
            }
            // The arguments follow the constructor parameter order exactly. Many share the types
            // TextView or ImageView, so swapping two would still compile but bind the wrong views.
            return new TrajectoryInfoBinding((RelativeLayout) rootView, constraintLayoutContainer,
                    debugImageInfoContainer, files, hashtags, header, image, imageIcon, label, scrollView,
                    startButton, text, trajectoryCertificate, trajectoryCertificateIcon,
                    trajectoryCertificateText, trajectoryDeadline, trajectoryDeadlineIcon, trajectoryDeadlineText,
                    trajectoryInfoIcon, trajectoryInfoText, trajectorySchedule, trajectoryScheduleIcon,
                    trajectoryScheduleText);
        }
        // Example: if the layout lacks trajectory_deadline_text, the first sixteen lookups pass
        // and id holds R.id.trajectory_deadline_text. The message then ends with a name ending in
        // id/trajectory_deadline_text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TrajectoryInfoBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated RelativeLayout itself, which bind
        // casts. Passing parent still gives the root layout params matching parent's type.
        final View root = inflater.inflate(R.layout.al_fragment_trajectory_info, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly. bind runs afterwards, so a missing child throws even though the root is
        // already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return TrajectoryInfoBinding.bind(root);
    }
}
