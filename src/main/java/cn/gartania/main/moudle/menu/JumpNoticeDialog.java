/*
 * A confirmation dialog shown before leaving for a link. It builds its view from a layout and
 * shrinks the title font to fit. Once laid out, it caps the body's scroll height. On confirm it
 * routes to linkUrl through the router. The two-argument constructor sets linkUrl; the
 * one-argument one leaves it null. Both buttons dismiss the dialog.
 */
package cn.gartania.main.moudle.menu;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;

import cn.gartania.commom.util.ToastHelper;
import cn.gartania.main.R;

import java.util.HashMap;

public class JumpNoticeDialog extends UXMiddleDialog {

    private String linkUrl;

    public JumpNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public JumpNoticeDialog(@NonNull Context context, String linkUrl){
        this(context);
        this.linkUrl = linkUrl;
    }

    private void reportClick(String clickId){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", linkUrl);
        hashMap.put("param2", clickId);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_menu_jump_cccx, null);
        TextView title = view.findViewById(R.id.menu_home_protocol_title);
        TextView content = view.findViewById(R.id.menu_home_protocol_content);
        TextView back = view.findViewById(R.id.bs_menu_btn_back);
        TextView agree = view.findViewById(R.id.bs_menu_protocol_confirm);
        ScrollView scrollView = view.findViewById(R.id.platform_home_protocol_scrollview);

        // The size starts at 17dp in pixels, and the title is measured with a fresh Paint at each
        // size. For example, at density 3 the start is 51px, the width limit 657px and the floor
        // 39px. A title measuring 700px at 51px steps down one pixel at a time until it is
        // narrower than 657px or reaches 39px.
        Paint paint = new Paint();
        int size = SizeUtil.dpToPx(17);
        Rect rect = new Rect();
        final String titleString = title.getText().toString();

        // shrink the title font until it fits the width, but not below 13dp
        while (true){
            paint.setTextSize(size);
            paint.getTextBounds(titleString,0,titleString.length(),rect);

            if (rect.width() < SizeUtil.dpToPx(219)){
                title.setTextSize(SizeUtil.pxToDp(size));
                break;
            }

            // The floor check comes after the fit check. A title that still overflows at the floor
            // is applied at that size rather than shrunk further, so the loop always ends at one
            // of the two breaks.
            if (size <= SizeUtil.dpToPx(13)){
                title.setTextSize(SizeUtil.pxToDp(size));
                break;
            }

            --size;
        }

        title.setText(titleString);
        content.setText("您即将离开星途商务版APP，前往星途约车小程序。小程序为个人用车入口，不支持企业支付和企业统一开票功能。\n" +
                "\n" +
                "在前往之前请确认以下内容：\n" +
                "1.支付方式：已了解并接受个人支付方式\n" +
                "2.开票与报销：已了解并接受个人开票和报销。在完成行程后，若您需要报销，您可以按照星途约车的开票指引自行开具发票进行报销。");
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height check runs only on the first
                // layout pass. When the body is taller than 200dp, the scroll view is fixed at
                // 224dp; otherwise its layout height is left as is.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int contentHeight = content.getHeight();
                if (SizeUtil.dpToPx(200f) < contentHeight) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = SizeUtil.dpToPx(224);
                    scrollView.setLayoutParams(params);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("1");
                dismiss();
            }
        });


        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("2");
                // Any Throwable from routing is caught, so a bad link only shows a toast. The
                // dialog is dismissed whether or not navigation succeeded.
                try {
                    Router.navigation(linkUrl);
                }catch (Throwable e){
                    ToastHelper.showMessage("跳转失败，请稍后重试");
                }
                dismiss();
            }
        });

        return view;
    }

}
