// A small working replacement for androidx.appcompat.app.AlertDialog, which no registry here serves:
// it does the work through the framework's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Unlike the androidx Builder, with its setTitle, setMessage and button setters, this stub
     * offers only setView, so callers set the P fields directly.
     */
    public static class Builder {
        public AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;
        private final int theme;
        private View view;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setIcon(P.mIconId);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            dialog.setCancelable(P.mCancelable);
            dialog.setView(view);
            dialog.show();
            return dialog;
        }
    }
}
