/*
 * Paints text with an outline by using a second, unattached TextView built from the same
 * attributes. That second view draws its text with a white 5px stroke first, and this view's
 * normal text is drawn on top. The outline view is kept in step by forwarding layout params,
 * measure specs, layout bounds and text to it.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @Description 默认样式的描边文字
 */
public class StrokeTextView extends TextView {

    @SuppressWarnings( "unused" )
    private Context context;
    private TextView outlineView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sharing attrs gives the outline the same size, font and text as this view.
        outlineView = new TextView(context, attrs);
        this.context = context;
        configureStroke();
    }

    public void configureStroke() {
        TextPaint paint = outlineView.getPaint();
        paint.setStrokeWidth(5); //描边宽度
        paint.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(Color.WHITE); //描边颜色
        // Gravity is copied once here, so later setGravity calls on this view do not reach the
        // outline.
        outlineView.setGravity(getGravity());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the filled text covers its inner half.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline gets the same bounds as this view so both texts line up.
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The outline text is synced at measure time. Spans are copied to the outline as they are.
        CharSequence text = getText();
        int mid = text.length() / 2;
        CharSequence outlineText = outlineView.getText();
        // The outline's text is replaced only when it differs by equals; postInvalidate schedules
        // a redraw with the new outline.
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The same specs are used so the outline wraps and sizes like this view.
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

}
