/*
 * Lists the user's bound bank cards from the shared YinLianPayUtil.dto so one can be picked,
 * unbound or added. The caller opens it with start and receives the tapped card back as a
 * RESULT_OK extra. A long press confirms and then unbinds a card through YinLianCommonModel, and
 * on success the card is removed from the shared list and the list is refreshed. The add entry
 * opens YinLianCardNumActivity, and it is hidden once five or more cards are bound.
 */
package belvivo.sdk.payui.yinlian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.yinlian.helper.CCCXDialogSubscriber;
import belvivo.sdk.payui.yinlian.helper.UserBankCardDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import java.util.ArrayList;

public class BankCardListActivity extends BasePayActivity {
    /**
     * Replaced in loadData by YinLianPayUtil.dto.cards itself, so this field and removeCardByToken
     * work on the same list object.
     */
    private ArrayList<UserBankCardDTO> cards = new ArrayList<>();
    /**
     * Card that gets the tick, matched by bankCardNo. It starts as the card passed to start, is
     * set to the tapped card, and is cleared when that card's token is unbound.
     */
    private UserBankCardDTO selectedCard;
    private CommonListAdapter adapter;

    private ListView listView;
    private ImageView backButton;
    private TextView addCardButton;

    /**
     * 启动界面
     *
     * @param activity     调用方界面
     * @param selectedCard 选择的银行卡对象（根据 null or 比较 bankCardNo 判断选中状态）
     * @param requestCode  请求码
     */
    public static void start(Activity activity, UserBankCardDTO selectedCard, int requestCode) {
        Intent intent = new Intent(activity, BankCardListActivity.class);
        intent.putExtra("SELECTED_CARDS", selectedCard);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardlist);

        // Order matters: initViews reads the card count that loadData fills in, bindListeners
        // needs the views that initViews found, and the adapter is attached only after listView
        // exists.
        loadData();
        initViews();
        bindListeners();

        adapter = new CommonListAdapter<UserBankCardDTO>(this, cards, R.layout.common_item_userbankcard) {
            @Override
            public void bindView(CommonViewHolder holder, UserBankCardDTO item, int position) {
                // The first row has no divider above it.
                if (position == 0) {
                    holder.getView(R.id.item_bankcard_view_divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_bankcard_view_divider).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.item_bankcard_tv_bankname, item.bankName);
                // A cardType of 2 is labelled credit with a grey background, and any other value
                // is labelled debit with an orange background.
                holder.setText(R.id.item_bankcard_tv_cardtype, item.cardType == 2 ? "信用卡" : "借记卡");
                holder.getView(R.id.item_bankcard_maincontent).setBackground(item.cardType == 2 ? getResources().getDrawable(R.drawable.common_shape_bankcard_grey) :
                        getResources().getDrawable(R.drawable.common_shape_bankcard_orange));
                // Only the last four digits are shown, behind a fixed mask of three groups of
                // stars.
                holder.setText(R.id.item_bankcard_tv_cardnum,
                        "**** **** **** " + YinLianPayUtil.getLastFourCardNum(item.bankCardNo));
                ((ImageView) holder.getView(R.id.item_bankcard_iv_status)).setImageResource(
                        (selectedCard != null && selectedCard.bankCardNo.equals(item.bankCardNo)) ?
                                R.drawable.common_icon_rd_big_selected : R.drawable.common_icon_rd_big_normal);
            }
        };
        listView.setAdapter(adapter);
    }

    private void loadData() {
        this.cards = YinLianPayUtil.dto.cards;
        // A missing extra yields null, so no row is ticked.
        this.selectedCard = getIntent().getParcelableExtra("SELECTED_CARDS");
    }

    private void bindListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == backButton) {
                    onBackPressed();
                } else if (v == addCardButton) {
                    openAddCard();
                }
            }
        };
        backButton.setOnClickListener(onClickListener);
        addCardButton.setOnClickListener(onClickListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row returns that card and closes the screen at once.
                selectedCard = cards.get(position);
                Intent intent = new Intent();
                intent.putExtra("SELECTED_CARDS", selectedCard);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true consumes the long press, so the item-click listener does not also
                // return the card.
                DialogUtil.show(BankCardListActivity.this, "您确定要删除此卡吗", "取消", "删除",
                        new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                UserBankCardDTO card = cards.get(position);
                                unbindCard(card);
                            }
                        });
                return true;
            }
        });
    }

    private void openAddCard() { //直接打开添加银行卡界面
        YinLianCardNumActivity.start(this, true);
    }

    /**
     * 解绑银行卡
     */
    private void unbindCard(final UserBankCardDTO card) {
        YinLianCommonModel cmodel = new YinLianCommonModel();
        cmodel.unBindCard(YinLianPayUtil.dto.uid, card.unionPayToken, YinLianPayUtil.UserType.PASSENGER.value())
                .bindTo(this).subscribe(new CCCXDialogSubscriber(this, true) {
            @Override
            protected void onCCSuccess(Object data) {
                // Cards are matched by unionPayToken here. If the unbound card was the selected
                // one, the selection is cleared so no row stays ticked.
                if (selectedCard != null && card.unionPayToken.equals(selectedCard.unionPayToken)) {
                    selectedCard = null;
                }
                removeCardByToken(card.unionPayToken);
            }
        });
    }

    private void removeCardByToken(String unionPayToken) {
        // Stops at the first card with that token, so at most one card is removed. After a removal
        // the add entry is made visible again and the adapter is told to redraw.
        for (UserBankCardDTO card : YinLianPayUtil.dto.cards) {
            if (card.unionPayToken.equals(unionPayToken)) {
                YinLianPayUtil.dto.cards.remove(card);
                addCardButton.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initViews() {
        listView = findView(R.id.bankcardlist_lv);
        backButton = findView(R.id.iv_back);
        addCardButton = findView(R.id.bankcardlist_tv_add);

        //银行卡个数达到上限时不显示添加入口
        if (cards != null && cards.size() >= 5) {
            addCardButton.setVisibility(View.GONE);
        } else {
            addCardButton.setVisibility(View.VISIBLE);
        }
    }
}
