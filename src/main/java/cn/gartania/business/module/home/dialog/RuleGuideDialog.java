/*
 * Shows a centred dialog with a title, a swipeable pager of images loaded from URLs, and a row of
 * page dots. createContentView inflates one page per URL, starts each image load, and hands the
 * finished page list to a pager adapter that reuses those same views. Dots are added only when
 * there is more than one page. A page-change listener then marks the dot whose index equals the
 * selected page.
 */
package cn.gartania.business.module.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

import cn.gartania.business.R;

import java.util.ArrayList;
import java.util.List;

public class RuleGuideDialog extends UXMiddleDialog {
    /**
     * One pager page is built per entry, in order. The array is read directly in
     * createContentView, so it must not be null; an empty array gives an empty pager and no dots.
     */
    private String[] imageUrls;
    private String dialogTitle;

    public RuleGuideDialog(@NonNull Context context, String[] imageUrls, String dialogTitle) {
        super(context);
        this.imageUrls = imageUrls;
        this.dialogTitle = dialogTitle;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.bs_travel_dialog_rule_guide_img, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(dialogTitle);
        ViewPager guideVp = (ViewPager) view.findViewById(R.id.vp_images);
        // All pages are inflated and their image loads started up front, not as the pager asks for
        // them.
        List<View> pages = new ArrayList<>(imageUrls.length);
        for (String url : imageUrls) {
            View pageView = LayoutInflater.from(getContext()).inflate(R.layout.bs_rule_guide_img_item, null);
            final UXImageView guideImageUxView = pageView.findViewById(R.id.iv_guide_img);
            UXImageLoader.with(guideImageUxView)
                    .load(url)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .show();
            pages.add(pageView);
        }
        guideVp.setAdapter(new GuideImagePagerAdapter(pages));

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化圆点
        final ViewGroup dotContainer = (ViewGroup) view.findViewById(R.id.ll_guide_dot_container);
        int dotCount = pages.size();
        // Existing children of the container are cleared so that only the generated dots remain.
        dotContainer.removeAllViews();
        // A single page gets no indicator. With 3 pages, three 8dp dots are added with 8dp gaps
        // before the second and third, and the first starts selected.
        if (dotCount > 1) {
            for (int i = 0; i < dotCount; i++) {
                View dot = new View(getContext());
                // The cast on the next line needs the container to hand out MarginLayoutParams for
                // views added this way.
                dotContainer.addView(dot, SizeUtil.dpToPx(8), SizeUtil.dpToPx(8));
                if (i > 0) {
                    ((ViewGroup.MarginLayoutParams) dot.getLayoutParams()).leftMargin = SizeUtil.dpToPx(8);
                }
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.bs_rule_img_dot_select);
                } else {
                    dot.setBackgroundResource(R.drawable.bs_rule_img_dot);
                }
            }
        }

        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is restyled on each selection. With no dots the loop does nothing, so
                // a one-page pager needs no special case.
                int dotSize = dotContainer.getChildCount();
                for (int i = 0; i < dotSize; i++) {
                    View dotView = dotContainer.getChildAt(i);
                    if (i == position) {//选中
                        dotView.setBackgroundResource(R.drawable.bs_rule_img_dot_select);
                    } else {
                        dotView.setBackgroundResource(R.drawable.bs_rule_img_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.trackEvent("F056501", null);
    }

    /**
     * Holds the prebuilt page views. Each view is its own key, so instantiateItem adds the stored
     * view, destroyItem removes it, and isViewFromObject compares by identity.
     */
    private static class GuideImagePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuideImagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
