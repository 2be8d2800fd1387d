/*
 * Compound view that inflates a feedback layout into itself. When its root is tapped, it records a
 * tracking event carrying the entry type and then navigates to the feedback route. The entry type
 * comes from the enterType XML attribute or from setEnterType, and defaults to TYPE_HOME.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.R;

import java.util.HashMap;

@Keep
public class FeedBackView extends LinearLayout implements View.OnClickListener {
    /**
     * Values for enterType, sent as the param1 text of the tracking event.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_CONFIRM = 1;
    public static final int TYPE_ORDER = 2;
    private int enterType = TYPE_HOME;

    public FeedBackView(Context context) {
        super(context);
        init(context, null);
    }

    public FeedBackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FeedBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FeedBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private int getLayoutId() {
        return R.layout.bs_include_feedback;
    }

    /**
     * Inflation must come before initView, which looks up the root view inside the inflated
     * layout. A missing attribute keeps 0, which is TYPE_HOME.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedBackView);
            enterType = typedArray.getInt(R.styleable.FeedBackView_enterType, 0);
            typedArray.recycle();
        }
    }

    private void initView() {
        findViewById(R.id.bs_feedback_include_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bs_feedback_include_root) {
            HashMap map = new HashMap<>();
            // enterType is sent as a string, so TYPE_ORDER becomes "2".
            map.put("param1", "" + enterType);
            Tracker.trackEvent("J46205072", "", map);
            Router.navigate("/businessHome/feedBack");
        }
    }

    /**
     * Overrides the XML value; it takes effect on the next tap.
     */
    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }
}
