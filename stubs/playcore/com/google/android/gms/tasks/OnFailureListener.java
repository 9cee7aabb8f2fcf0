package com.google.android.gms.tasks;

/** Stand-in for Google Play services' OnFailureListener (not served here); see Task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
