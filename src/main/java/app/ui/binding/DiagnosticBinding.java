/*
 * Binds the diagnostic screen layout, a ScrollView holding six text views, to final fields. There
 * are two inflate variants; the one-argument form passes no parent and no attachment. Both end in
 * bind, which resolves each text view by id in order. bind throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class DiagnosticBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView databaseTextView;

  @NonNull
  public final TextView firebaseTextView;

  @NonNull
  public final TextView profileTextView;

  @NonNull
  public final TextView reportTimeOutTextView;

  @NonNull
  public final TextView teamsTextView;

  @NonNull
  public final TextView versionTextView;

  private DiagnosticBinding(@NonNull ScrollView rootView, @NonNull TextView databaseTextView,
      @NonNull TextView firebaseTextView, @NonNull TextView profileTextView,
      @NonNull TextView reportTimeOutTextView, @NonNull TextView teamsTextView,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.databaseTextView = databaseTextView;
    this.firebaseTextView = firebaseTextView;
    this.profileTextView = profileTextView;
    this.reportTimeOutTextView = reportTimeOutTextView;
    this.teamsTextView = teamsTextView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always uses attach false. Attachment, if requested, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.diagnostic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every lookup assigns id first, so breaking out on a null leaves id set to that missing view
    // for the error message below.
    missingId: {
      id = R.id.databaseTextView;
      // findChildViewById searches below the root, and the typed assignment casts its result. A
      // matching id on a view that is not a TextView therefore fails with ClassCastException.
      TextView databaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (databaseTextView == null) {
        break missingId;
      }

      id = R.id.firebaseTextView;
      TextView firebaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTextView == null) {
        break missingId;
      }

      id = R.id.profileTextView;
      TextView profileTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileTextView == null) {
        break missingId;
      }

      id = R.id.reportTimeOutTextView;
      TextView reportTimeOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportTimeOutTextView == null) {
        break missingId;
      }

      id = R.id.teamsTextView;
      TextView teamsTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamsTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The ScrollView cast happens last, after all six lookups have succeeded.
      return new DiagnosticBinding((ScrollView) rootView, databaseTextView, firebaseTextView,
          profileTextView, reportTimeOutTextView, teamsTextView, versionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
