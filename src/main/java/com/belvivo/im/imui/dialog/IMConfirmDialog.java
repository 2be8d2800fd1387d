/*
 * Builds a confirm-style dialog from a fixed template: a title, up to two text buttons, and either
 * a message or a custom content view. The Builder setters only store values and return the builder
 * for chaining. Nothing is inflated until create(), which applies the stored values to a fresh
 * dialog. Resource-id overloads resolve their text through the builder's context at the time of
 * the call.
 */
package com.belvivo.im.imui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;

/**
 * The constructors only pass the theme through; create() uses the IMConfirmDialog style.
 */
public class IMConfirmDialog extends Dialog {

    public IMConfirmDialog(Context context) {
        super(context);
    }

    public IMConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Every field stays null until set; create() treats null button text as "hide the button"
         * and a null message as "try the content view".
         */
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A later call replaces both the text and the listener, so only the last pair set reaches
         * create().
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and builds a new dialog, so one builder can produce
         * several independent dialogs with the same settings.
         */
        public IMConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // dialog is final so the click handlers below can pass it to the listener as the
            // DialogInterface.
            final IMConfirmDialog dialog = new IMConfirmDialog(context, R.style.IMConfirmDialog);
            View layout = inflater.inflate(R.layout.im_dialog_template, null);
            // The template is fixed at 270 dp wide, converted to pixels for the device density,
            // with a height that wraps its content.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(SizeUtil.dpToPx(270), LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // The title is always set, even when null, which leaves an empty but still visible
            // view; a button is shown only when its text was set.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveTextView)).setText(positiveButtonText);
                // Text without a listener gives a button that does nothing on tap, not even
                // dismiss; closing the dialog is up to the listener.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveTextView))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Which is BUTTON_POSITIVE (-1) here and BUTTON_NEGATIVE (-2)
                                    // below, so one listener can serve both buttons by checking
                                    // it.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveTextView).setVisibility(
                        View.GONE);
            }

            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeTextView)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeTextView))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeTextView).setVisibility(
                        View.GONE);
            }
            // A message is shown under the title; else a custom content view, when given, takes its place.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                layout.findViewById(R.id.message).setVisibility(View.VISIBLE);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
