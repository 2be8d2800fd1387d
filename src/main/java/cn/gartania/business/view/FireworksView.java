/*
 * Plays a short burst. start makes the view visible and triggers redraws, and each frame draws ten
 * short strokes radiating from the centre, 6 px further out than the last. Once the distance
 * reaches 100 the view hides itself.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FireworksView extends View {

    private Paint paint;
    /**
     * Distance in px from the centre to each stroke's inner end.
     */
    private float progress;
    private boolean animating;

    public FireworksView(Context context) {
        super(context);
        initPaint(context);
    }

    public FireworksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * Strokes are 36 degrees apart after a 210-degree starting turn, each 18 px long from progress
     * outward. Progress values 0 to 96 give 17 frames before 102 ends the run.
     */
    void drawFrame(Canvas canvas) {
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);

        canvas.rotate(210, 0, 0);
        for (int i = 0; i < 10; i++) {
            canvas.drawLine(0, progress, 0, progress + 18, paint);
            canvas.rotate(36, 0, 0);
        }
        progress+=6;
        if(progress<100){
            postInvalidate();
        }else{
            setVisibility(INVISIBLE);
            animating = false;
        }
    }


    void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Ignored while a run is in progress.
     */
    public void start(){
        if(!animating){
            setVisibility(VISIBLE);
            progress = 0;
            animating = true;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(animating){
            drawFrame(canvas);
        }
    }
}
