package belvivo.sdk.ui.photopicker.widget.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check mark of a picker cell: an empty ring, or a filled circle with the item's number in
 * the picking order. setChecked sets it quietly (when a cell is bound); setNumber follows a pick
 * and tells the listener when it turns the mark on or off.
 */
public class AlbumSelectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int number;
    private OnCheckListener checkListener;

    public AlbumSelectView(Context context) {
        this(context, null);
    }

    public AlbumSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isChecked() {
        return checked;
    }

    public int getNumber() {
        return number;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, 0, false);
    }

    public void setChecked(boolean checked, int number, boolean animate) {
        this.checked = checked;
        this.number = checked ? number : 0;
        invalidate();
    }

    /**
     * A number above 0 checks the mark, 0 clears it.
     */
    public void setNumber(int number) {
        boolean wasChecked = checked;
        setChecked(number > 0, number, true);
        if (wasChecked != checked && checkListener != null) {
            checkListener.onCheck(this, checked);
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(checked ? Color.parseColor("#1F6FEB") : Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked && number > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius);
            canvas.drawText(String.valueOf(number), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnCheckListener {
        void onCheck(AlbumSelectView selectView, boolean isChecked);
    }
}
