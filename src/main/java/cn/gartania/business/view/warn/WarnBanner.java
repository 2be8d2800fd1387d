/*
 * Builds a warning banner view from a label and an info text at construction and measures it at
 * once, so getWidth returns its natural width before the view is attached to any parent.
 */
package cn.gartania.business.view.warn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.business.R;

public class WarnBanner {
    private View view;

    public WarnBanner(String label, String info) {

        bindText(label, info);
    }

    private void bindText(String label, String info) {
        Context context = CommonUtil.getContext();
        // Inflated without a parent, so root layout attributes that need a parent's LayoutParams
        // are dropped, and the caller supplies its own when it adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.bs_route_warn_layout, null);

        TextView tvLabel = view.findViewById(R.id.tv_warn_label);
        View line = view.findViewById(R.id.view_warn_line);
        TextView tvInfo = view.findViewById(R.id.tv_warn_info);
        tvLabel.setText(label);
        tvInfo.setText(info);

        // A text that is empty or null is hidden, so a banner with only one part shows just that
        // part.
        tvLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        tvInfo.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);

        // 判断是否需要显示间隔线
        boolean needLine = !(TextUtils.isEmpty(label) || TextUtils.isEmpty(info));
        line.setVisibility(needLine ? View.VISIBLE : View.GONE);

        // 预先测量内容宽度
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public int getWidth() {
        // After the UNSPECIFIED measure, this is the width needed by the visible texts and
        // divider.
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public View getView() {
        return view;
    }
}
