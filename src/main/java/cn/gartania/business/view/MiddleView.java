package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.gartania.business.R;

/**
 * The pick-up pin in the middle of the home map with its bubble: the payer on the left, the pick-up
 * state or time on the right, a warning row when the pin is outside the service area, a hint when
 * the location is poor, and a guide image. The bubble hides while the map is touched or moves.
 */
public class MiddleView extends FrameLayout {

    /**
     * Tapped "walk guide" of a recommended pick-up point.
     */
    public interface OnCallClickListener {
        void onCallClick();
    }

    private final View bubble;
    private final TextView leftText;
    private final TextView titleText;
    private final View walkGuide;
    private final View warnLayout;
    private final View accuracyText;
    private final View guideImage;
    private OnCallClickListener callClickListener;
    private boolean cityServed = true;

    public MiddleView(Context context) {
        this(context, null);
    }

    public MiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bs_view_middle_start, this, true);
        bubble = findViewById(R.id.ll_middle_bubble);
        leftText = findViewById(R.id.tv_middle_left);
        titleText = findViewById(R.id.tv_middle_title);
        walkGuide = findViewById(R.id.tv_middle_walk_guide);
        warnLayout = findViewById(R.id.ll_middle_warn);
        accuracyText = findViewById(R.id.tv_middle_accuracy);
        guideImage = findViewById(R.id.iv_middle_guide);
        walkGuide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callClickListener != null) {
                    callClickListener.onCallClick();
                }
            }
        });
    }

    public void setHostFragment(Fragment fragment, OnCallClickListener listener) {
        this.callClickListener = listener;
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 1 looking for the pick-up point, 3 a tip (text), 5 outside the service area, 6 inside it,
     * 7 the city is served, 8 it is not.
     */
    public void setStatus(int status, String text) {
        switch (status) {
            case 1:
                walkGuide.setVisibility(GONE);
                titleText.setText(cityServed ? R.string.bs_middle_locating : R.string.bs_middle_no_service);
                break;
            case 3:
                titleText.setText(text);
                break;
            case 5:
                warnLayout.setVisibility(VISIBLE);
                break;
            case 6:
                warnLayout.setVisibility(GONE);
                break;
            case 7:
                cityServed = true;
                break;
            case 8:
                cityServed = false;
                walkGuide.setVisibility(GONE);
                titleText.setText(R.string.bs_middle_no_service);
                break;
            default:
                break;
        }
        bubble.setVisibility(VISIBLE);
    }

    /**
     * Minutes until the car can be boarded here; a recommended point offers the walk guide.
     */
    public void updateTime(int minutes, boolean recommend) {
        if (!cityServed) {
            return;
        }
        titleText.setText(minutes > 0 ? getContext().getString(R.string.bs_middle_minutes, minutes)
                : getContext().getString(R.string.bs_middle_here));
        walkGuide.setVisibility(recommend ? VISIBLE : GONE);
        bubble.setVisibility(VISIBLE);
    }

    public void updateLocationAccuracy(boolean accurate) {
        accuracyText.setVisibility(accurate ? GONE : VISIBLE);
    }

    public void onCameraChange() {
        bubble.setVisibility(INVISIBLE);
    }

    public void onMapTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            bubble.setVisibility(INVISIBLE);
        }
    }

    public void showGuideImage() {
        guideImage.setVisibility(VISIBLE);
    }

    public void hideGuideImage() {
        guideImage.setVisibility(GONE);
    }

    public void destroy() {
        callClickListener = null;
        walkGuide.setOnClickListener(null);
    }
}
