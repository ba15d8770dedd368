/*
 * Subclasses the platform progress dialog so that every constructor installs the loading_animation
 * drawable as the indeterminate indicator and sets a message. The message is the loading string
 * resource unless the caller passes its own text.
 */
package com.ralnetra.android.maptox.widgets;

import android.content.Context;

import com.ralnetra.android.maptox.R;

/**
 * Progress dialog that uses the "loading_animation" drawable as its
 * indeterminate indicator.
 */
@SuppressWarnings("deprecation")
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setIndeterminateDrawable(context.getResources().getDrawable(
                R.drawable.loading_animation));
        setMessage(context.getText(R.string.loading));
    }

    public ProgressDialog(Context context, CharSequence message) {
        super(context);
        setIndeterminateDrawable(context.getResources().getDrawable(
                R.drawable.loading_animation));
        setMessage(message);
    }

    public ProgressDialog(Context context, int theme) {
        // The theme resource id is forwarded unchanged to the platform constructor; the indicator
        // and message are applied after it.
        super(context, theme);
        setIndeterminateDrawable(context.getResources().getDrawable(
                R.drawable.loading_animation));
        setMessage(context.getText(R.string.loading));
    }

}
