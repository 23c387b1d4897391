// A small working replacement for androidx.appcompat.app.AlertDialog, which no registry here serves:
// it does the work through the framework's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public AlertController.AlertParams a = new AlertController.AlertParams();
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

        public AlertDialog b() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setIcon(a.c);
            dialog.setTitle(a.e);
            dialog.setMessage(a.g);
            dialog.setButton(BUTTON_POSITIVE, a.h, a.i);
            dialog.setButton(BUTTON_NEGATIVE, a.j, a.k);
            dialog.setCancelable(a.n);
            dialog.setView(view);
            dialog.show();
            return dialog;
        }
    }
}
