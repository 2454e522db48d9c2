package unnamed;

import android.app.Activity;

/**
 * Base of the crop, editor, creations, sticker and save screens.
 */
public class BaseActivity extends Activity {
}
