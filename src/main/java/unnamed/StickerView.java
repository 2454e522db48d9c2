/*
 * One item of the sticker layer: the editor supplies a bitmap and an OperationListener and toggles
 * edit mode, while the view draws itself and routes touches. A press on the delete handle calls
 * onDelete. A press on the bitmap selects the sticker if it is not in edit, raises it with
 * onMoveToTop, and starts a MultiTouchListener gesture. The listener must be set before any press
 * reaches the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the picture. It fills the sticker layer and draws its bitmap in the middle; in edit
 * mode a border and a delete handle on the top-left corner too. A touch outside the bitmap is not
 * taken, so the sticker below gets it. The sticker moves, scales and turns as a whole view.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onSelect(StickerView stickerView);

        void onMoveToTop(StickerView stickerView);

        void onDelete();
    }

    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private final MultiTouchListener touchListener = new MultiTouchListener();
    private final Paint borderPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; it is both the drawn radius and the hit radius of the delete handle.
     */
    private final float handleRadius;

    public StickerView(Context context) {
        super(context);
        touchListener.setTransformEnabled(true);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Where the bitmap stands in this view.
     */
    private RectF bitmapBounds() {
        // Centres the bitmap: in a 1080×1080 view a 200×100 bitmap spans 440..640 across and
        // 490..590 down. Needs a non-null bitmap.
        float left = (getWidth() - bitmap.getWidth()) / 2f, top = (getHeight() - bitmap.getHeight()) / 2f;
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = bitmapBounds();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (inEdit) {
            canvas.drawRect(bounds, borderPaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press decides whether this view takes the gesture; the later events of a taken
        // gesture go straight to the touch listener.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (bitmap == null) {
                return false;
            }
            RectF bounds = bitmapBounds();
            // The handle is checked before the bounds test because its circle reaches past the
            // bitmap's corner. Event coordinates are local, so the hit test still holds after the
            // view is moved, scaled or turned.
            if (inEdit && Math.hypot(event.getX() - bounds.left, event.getY() - bounds.top) <= handleRadius) {
                operationListener.onDelete();
                return true;
            }
            if (!bounds.contains(event.getX(), event.getY())) {
                return false;
            }
            if (!inEdit) {
                operationListener.onSelect(this);
            }
            operationListener.onMoveToTop(this);
        }
        // Every event of a taken gesture, the press included, reaches the listener, so it can
        // record where the gesture starts.
        return touchListener.onTouch(this, event);
    }
}
