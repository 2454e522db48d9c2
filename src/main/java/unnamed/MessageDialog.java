package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The Yes/No confirm of the creations screen.
 */
public class MessageDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
