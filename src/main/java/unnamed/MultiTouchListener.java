package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves its view with one finger and, while transform is enabled, scales and turns it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean transformEnabled;
    /**
     * Fingers down at the last event; -1 after one is lifted, so the next move starts afresh.
     */
    private int lastCount = -1;
    private float lastX, lastY, lastSpan, lastAngle;

    public void setTransformEnabled(boolean transformEnabled) {
        this.transformEnabled = transformEnabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Works in the parent's coordinates, which do not change as the view moves.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        // With two fingers the gesture follows their midpoint, distance and angle.
        float x = parentEvent.getX(0), y = parentEvent.getY(0), span = 0, angle = 0;
        if (count > 1) {
            float dx = parentEvent.getX(1) - x, dy = parentEvent.getY(1) - y;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            x += dx / 2;
            y += dy / 2;
        }
        parentEvent.recycle();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count > 1 && transformEnabled && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? -1 : count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
