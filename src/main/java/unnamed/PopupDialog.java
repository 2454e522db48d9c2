/*
 * Dialog without a title bar that shows a single view. The Builder collects the view and the
 * cancelable flag and applies both when create builds the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A title-less dialog that shows one view: the text screen's loading popup.
 */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
        // This must come before any content is set, and create sets content only after the
        // constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * Defaults to true, so back dismisses the dialog unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialog create() {
            PopupDialog dialog = new PopupDialog(context);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
