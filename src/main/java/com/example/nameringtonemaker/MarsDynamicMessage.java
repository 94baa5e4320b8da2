/*
 * Builds and shows a one-off dialog from chained setters. The Builder collects an image, a title,
 * a message and three colours, and show inflates the dialog layout and applies them. Nothing is
 * checked before show, so an unset colour stays 0 and an unset image stays resource 0. The title
 * and message share one text colour, and OK only dismisses the dialog.
 */
package com.example.nameringtonemaker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/**
 * A message dialog: image, title and message on a coloured background, closed by its OK button.
 */
public class MarsDynamicMessage {

    public static class Builder {

        public final Context context;
        public int image;
        public String title;
        public String message;
        public int backgroundColor;
        public int textColor;
        public int okButtonTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(int image) {
            this.image = image;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setOkButtonTextColor(int okButtonTextColor) {
            this.okButtonTextColor = okButtonTextColor;
            return this;
        }

        /**
         * Each call creates a new Dialog from the builder's current values. One builder can
         * therefore show several dialogs, and setter calls made later affect only later shows.
         */
        public void show() {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.mars_dynamic_message);
            dialog.findViewById(R.id.message_root).setBackgroundColor(backgroundColor);
            ((ImageView) dialog.findViewById(R.id.image)).setImageResource(image);
            TextView titleView = dialog.findViewById(R.id.title);
            titleView.setText(title);
            titleView.setTextColor(textColor);
            TextView messageView = dialog.findViewById(R.id.text);
            messageView.setText(message);
            messageView.setTextColor(textColor);
            Button ok = dialog.findViewById(R.id.ok);
            ok.setTextColor(okButtonTextColor);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is captured as final so the button dismisses the very dialog it
                    // belongs to.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
