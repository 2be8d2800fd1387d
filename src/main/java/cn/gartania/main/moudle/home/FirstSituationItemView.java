/*
 * Builds a vertical grid of situation entries as they are added one at a time. The running count
 * decides which slot of the current row the next entry fills, and when a new row is inflated with
 * a spacer before it. Each filled slot shows the entry's name, a scaled icon looked up by the
 * entry's id and an optional corner label. The entry is stored as the slot's tag, so a click can
 * be handed back to the registered listener.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.main.R;
import cn.gartania.main.util.HomeNoticeLabels;

public class FirstSituationItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the row inflated for the latest group of three. The second and third entries of a
     * group are written into it.
     */
    private View currentRow;

    /**
     * Counts the entries added so far; count % 3 gives the slot the next entry takes.
     */
    private int count;

    private OnSituationClickListener clickListener;

    public FirstSituationItemView(Context context) {
        super(context);
        init(context);
    }

    public FirstSituationItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstSituationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setPadding(0, SizeUtil.dpToPx(0), 0, SizeUtil.dpToPx(20));
    }

    // Situations are laid out three per row; a spacer separates the rows.
    public void addSituation(SituationsBean situationsBean) {
        int subIndex = count % 3;
        if (subIndex == 0) {
            currentRow = LayoutInflater.from(getContext()).inflate(R.layout.home_layout_item_situation, this, false);
            // The 8dp spacer goes before every row except the first. The fourth entry (count 3)
            // opens the second row with a spacer above it, while the first entry opens the first
            // row without one.
            if (count > 0) {
                View spaceView = new View(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(0, SizeUtil.dpToPx(8));
                spaceView.setLayoutParams(params);
                addView(spaceView);
            }
            addView(currentRow);
        }
        // The count is raised before the slot is filled, while subIndex still holds this entry's
        // slot.
        count++;
        TextView textView;
        TextView labelView;
        switch (subIndex) {
            case 0:
                textView = currentRow.findViewById(R.id.tv_first);
                labelView = currentRow.findViewById(R.id.tv_first_tip);
                break;
            case 1:
                textView = currentRow.findViewById(R.id.tv_second);
                labelView = currentRow.findViewById(R.id.tv_second_tip);
                break;
            default:
                textView = currentRow.findViewById(R.id.tv_third);
                labelView = currentRow.findViewById(R.id.tv_third_tip);
                break;
        }
        textView.setVisibility(VISIBLE);
        // The label is looked up by the entry's id turned into a string, and an empty result hides
        // the label view.
        String cornerLabel = HomeNoticeLabels.getLabelByScene(situationsBean.getId() + "");
        if (TextUtils.isEmpty(cornerLabel)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setText(cornerLabel);
            labelView.setVisibility(VISIBLE);
        }
        textView.setText(situationsBean.getName());
        Drawable topDrawable = ViewUtils2.getScaledDrawable(getContext(), ServiceIconMapper.getServiceIcon(situationsBean.getId()));
        textView.setCompoundDrawables(null, topDrawable, null, null);
        textView.setOnClickListener(this);
        // The tag carries the entry to onClick, which ignores any view whose tag is not an entry.
        textView.setTag(situationsBean);
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof SituationsBean) {
            SituationsBean situationsBean = (SituationsBean) tag;
            if (clickListener != null) {
                clickListener.onSituationClick(situationsBean);
            }
        }
    }

    /**
     * This overloads the View method rather than overriding it, because it takes the entry
     * listener. Only one listener is kept, and a later call replaces it.
     */
    public void setOnClickListener(OnSituationClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnSituationClickListener {

        void onSituationClick(SituationsBean situationsBean);
    }
}
