/*
 * A read-only dialog showing a finished trip's evaluation: an optional remark, a satisfied or
 * unsatisfied score, and tags that arrive as one '#'-joined string. The tags are shown in a flow
 * layout inside a scroll view. Top and bottom shadows appear when there is more content in that
 * direction. createView binds the views and an empty tag adapter, then fillData fills them from
 * the order.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.R;
import cn.gartania.business.view.FlowLayout;
import cn.gartania.business.view.FlowTagHelper;
import cn.gartania.business.view.LimitDetailScrollView;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.WindowUtils;

import java.util.LinkedHashMap;

public class TripDetailDialog extends BaseDialog implements View.OnClickListener {
    private TextView scoreText;
    private LimitDetailScrollView scrollView;
    private FlowLayout tagLayout;
    private View bottomShadow;
    private View topShadow;
    private TextView remarkText;
    private OrderDetail orderDetail;
    private FlowTagHelper tagAdapter;

    public TripDetailDialog(Activity activity, OrderDetail orderDetail) {
        super(activity);
        this.orderDetail = orderDetail;
    }

    private void fillData() {
        // With no order the views keep their layout defaults.
        if (orderDetail == null)
            return;

        if (TextUtils.isEmpty(orderDetail.getEvaluateRemark())) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(CommonUtil.getContext().getString(R.string.remark_) + orderDetail.getEvaluateRemark());
        }

        // Score 1 shows satisfied and selected, and 2 shows unsatisfied and unselected. Any other
        // value hides the score.
        switch (orderDetail.getCustomerScore()) {
            case 1:
                scoreText.setText(CommonUtil.getContext().getString(R.string.satisfied));
                scoreText.setSelected(true);
                break;
            case 2:
                scoreText.setText(CommonUtil.getContext().getString(R.string.un_satisfied));
                scoreText.setSelected(false);
                break;
            default:
                scoreText.setText(null);
                scoreText.setVisibility(View.GONE);
                break;
        }
        String conents = orderDetail.getEvaluateItemContent();
        // With no tags the list is hidden and the method returns early, so the shadow check is
        // skipped.
        if (TextUtils.isEmpty(conents)) {
            scrollView.setVisibility(View.GONE);
            return;
        } else {
            // Example: "a#b#c" gives keys "0", "1", "2" in order. Index keys keep repeated tag
            // text as separate entries. split drops trailing empty parts, so "#" gives no tags.
            String[] tags = conents.split("#");
            LinkedHashMap<String, CharSequence> items = new LinkedHashMap<>();
            for (int i = 0; i < tags.length; i++) {
                items.put(i + "", tags[i]);
            }
            // With zero tags the scroll view keeps its layout visibility and the adapter is left
            // empty.
            if (items.size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                tagAdapter.setItems(items);
            }
        }

        // The check is posted so it runs after the tags are laid out. At this point only the
        // bottom shadow can be needed.
        tagLayout.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.canScrollVertically(1))
                    bottomShadow.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void createView() {
        scoreText = (TextView) findViewById(R.id.tv_score);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        scrollView = (LimitDetailScrollView) findViewById(R.id.sl_rate_list);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                // Direction 1 checks for content below and -1 for content above, and each shadow
                // shows only when more content lies that way.
                if (scrollView.canScrollVertically(1))
                    bottomShadow.setVisibility(View.VISIBLE);
                else
                    bottomShadow.setVisibility(View.INVISIBLE);

                if (scrollView.canScrollVertically(-1))
                    topShadow.setVisibility(View.VISIBLE);
                else
                    topShadow.setVisibility(View.INVISIBLE);
            }
        });
        tagLayout = (FlowLayout) findViewById(R.id.ev_flowlayout);

        bottomShadow = findViewById(R.id.back_bottom);
        topShadow = findViewById(R.id.back_top);

        // The adapter starts empty and ignores taps. It must exist before fillData, which calls
        // setItems on it.
        LinkedHashMap<String, CharSequence> items = new LinkedHashMap<>();
        tagAdapter = new FlowTagHelper(getContext(), items, R.layout.item_evaluate);
        tagAdapter.setClickable(false);
        tagLayout.setAdapter(tagAdapter);
        findViewById(R.id.iv_detail_close).setOnClickListener(this);
        fillData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_dialog_trip_detail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_detail_close) {
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Same as in other dialogs: the focus state and this window are passed to WindowUtils.
        WindowUtils.requestWindowLayout(hasFocus, this.getWindow());
    }
}
