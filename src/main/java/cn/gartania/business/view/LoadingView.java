package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A line of text that shows a loading run of dots ("·", "··", "···") while started; stop() keeps
 * whatever text is set afterwards (an error or retry hint).
 */
public class LoadingView extends AppCompatTextView {
    private static final long STEP_MS = 300;
    private int dots;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            dots = dots % 3 + 1;
            setText("···".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        stop();
        running = true;
        dots = 0;
        setVisibility(VISIBLE);
        step.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
