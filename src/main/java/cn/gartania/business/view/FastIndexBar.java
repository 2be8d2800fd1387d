/*
 * Draws a vertical index of a star followed by A to Z in equal cells, highlights one cell, and
 * keeps it in step with a RecyclerView in both directions. A touch maps its Y to a cell, updates
 * an optional prompt TextView, and scrolls the list to the first entry in datas whose getLetter
 * matches. In the other direction, list scrolling reads the first visible entry's letter and moves
 * the highlight to it. setRecyclerView must run before any touch, because scrolling goes through
 * its layoutManager. A jump to an item below the visible range takes two steps, which
 * scrollPending joins.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.FirstLetter;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

/**
 * 索引控件
 */
public class FastIndexBar extends View {
    private Context context;
    private Paint paint;
    /**
     * Letters that are drawn and hit-tested. It is filled only from LETTERS in the constructor, so
     * its size matches the LETTERS.length that setCellHeight divides by.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    //单item文字的矩形边界
    private Rect textBounds;
    //文字大小
    private int textSize = 11;
    //选中文字状态文字大小
    private int selectedTextSize = 11;
    //选中状态圆的半径
    private int circleRadius = 11;
    //文字颜色
    private int textColor;
    //选中文字状态文字颜色
    private int selectedTextColor;
    //选中状态圆的背景颜色
    private int circleColor = 0x000000;
    //背景颜色
    private int bgColor = Color.parseColor("#55595E6F");
    //当前item项下标
    private int currentIndex = 0;
    //当前索引
    private String currentLetter = "☆";
    //控件总高度
    private int measuredHeight;
    //每个item高度
    private float cellHeight;
    //控件内容宽度
    private int contentWidth;
    //顶部空白高度
    private float topSpace;
    /**
     * Entries of the list, indexed like adapter positions; scrollToLetter and onScrolled read
     * getLetter from them. It is set by setDatas, or taken from the adapter on the first scroll.
     */
    private ArrayList<FirstLetter> datas;
    /**
     * Set when the target lay below the last visible item. The next onScrolled then finishes the
     * jump instead of updating the highlight.
     */
    private boolean scrollPending;
    /**
     * Adapter position of the last jump, read by onScrolled while scrollPending is set.
     */
    private int targetPosition;
    private BaseAdapter adapter;
    OnLetterUpdateListener letterUpdateListener;
    //控件宽
    private int measuredWidth;
    public FastIndexBar(Context context) {
        this(context, null);
    }

    public FastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textColor = ContextCompat.getColor(context, R.color.text_color);
        selectedTextColor = ContextCompat.getColor(context, R.color.text_color);

        this.context = context;
        // dp2px reads the context field, so it has to be assigned first. For example, 11 dp at
        // density 3 gives 33.5, which truncates to 33 px.
        selectedTextSize = dp2px(selectedTextSize);
        textSize = dp2px(textSize);
        circleRadius = dp2px(circleRadius);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            letters.add(LETTERS[i]);
        }
        textBounds = new Rect();

    }

    /**
     * Rounds half up for non-negative dp by adding 0.5 before the int cast.
     */
    public int dp2px(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Draws each letter centred horizontally, with its text bounds centred in its cell. For the
     * current index a circle is drawn first, then the text in the selected size and colour. The
     * paint is then reset, so the letters after it use the normal style.
     */
    protected void onDraw(Canvas canvas) {
        if (letters == null) {
            return;
        }
        for (int i = 0; i < letters.size(); i++) {
            String text = letters.get(i);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            //item中每一项的中心与文字画笔的中心重合
            int itemHeight = textBounds.height() ;
            float textX = contentWidth / 2.0f ;
            // The baseline is the cell centre plus half the glyph height, shifted down by i cells
            // and by the top space. For example, cellHeight 20, glyph height 14, topSpace 0 and i
            // 3 give 10 + 7 + 60 = 77.
            float textY = cellHeight / 2.0f + itemHeight/2.0f + (cellHeight *i) + topSpace;
            if (currentIndex == i) {
                //选中状态
                paint.setColor(circleColor);
                // textY minus half the glyph height is the cell centre, so the circle sits behind
                // the glyph.
                canvas.drawCircle(textX, textY - (itemHeight/2.0f), circleRadius, paint);

                paint.setTextSize(selectedTextSize);
                paint.setColor(selectedTextColor);
                canvas.drawText(text, textX, textY, paint);

                paint.setColor(textColor);
                paint.setTextSize(textSize);
            } else {
                //常规状态
                canvas.drawText(text, textX, textY, paint);
            }
        }
    }


    /**
     * cellHeight needs the measured height, so cell positions are only known after the first size
     * change; before that, measuredHeight is 0.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        setCellHeight();
        contentWidth = measuredWidth ;

    }

    /**
     * Always returns true so the bar keeps receiving the MOVE and UP events of a gesture it
     * started. The prompt is shown on DOWN and hidden on UP or CANCEL.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateByTouch(event);

                // The prompt shows the cell just hit; if the touch fell outside the table, it
                // shows the previously highlighted cell.
                if (promptView != null) {
                    promptView.setVisibility(VISIBLE);
                    promptView.setText(letters.get(currentIndex));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateByTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (promptView != null) {
                    promptView.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
        return true;

    }

    /**
     * Maps the touch to a cell. Only when the cell changes does it update the prompt, scroll the
     * list and move the highlight, so the list scrolls once per cell entered.
     */
    private void updateByTouch(MotionEvent event) {
        /**
         * 根据当前的y坐标判断在哪一个字母的区域内
         * <p>
         * 临界值的处理
         */
        int moveIndex = (int) ((event.getY() - topSpace) / cellHeight);

        // The index is (y - topSpace) / cellHeight, truncated. For example, y 65, topSpace 0 and
        // cellHeight 20 give 3, the "C" cell. Truncation toward zero also maps a y slightly above
        // topSpace to cell 0, and indexes outside the table are ignored.
        if (moveIndex >= 0 && moveIndex < letters.size()) {
            if (currentIndex != moveIndex ) {
                String letter = letters.get(moveIndex);
                if (promptView != null) {
                    promptView.setText(letter);
                }
                scrollToLetter(letter);

                setCurrentIndex(moveIndex);
            }
        }
    }

    /**
     * Scans datas in order and jumps to the first entry whose letter equals the touched one; a
     * letter with no entry requests no matching jump. For "☆", position 0 is requested for each
     * entry scanned that does not match.
     */
    private void scrollToLetter(String letter) {
        int size = datas.size();
        for (int i = 0; i <size ; i++) {
            String datasLetter = datas.get(i).getLetter();
            if (TextUtils.equals(letter, datasLetter)) {
                scrollToPosition(i);
                break;
            }
            if (letter.equals("☆")) {
                scrollToPosition(0);
            }
        }
    }

    /**
     * 根据所按的字母设置当前选择的条目
     *
     */
    private void setSelectIndex(String letter) {
        // A letter from the list that is not in the table leaves the highlight unchanged. A redraw
        // happens only when the index really changes.
        int size = letters.size();
        for (int i = 0; i <size ; i++) {
            String letters1 = letters.get(i);
            if (letter.equals(letters1)) {
                if (i != currentIndex) {
                    setCurrentIndex(i);
                }
                break;
            }
        }

    }


    /**
     * Highlights a cell and redraws, but does not scroll the list.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * Takes dp. setCellHeight removes the same space from both the top and the bottom.
     */
    public void setTopSpace(int topSpace) {
        this.topSpace = dp2px(topSpace);
        setCellHeight();
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener letterUpdateListener) {
        this.letterUpdateListener = letterUpdateListener;
    }

    public interface OnLetterUpdateListener {
    }

    private TextView promptView;

    /**
     * Hides the prompt at once, so it appears only while the bar is touched.
     */
    public void setPeomptView(TextView promptView) {
        this.promptView = promptView;
        promptView.setVisibility(INVISIBLE);
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Replaces the list's layout manager with a new vertical LinearLayoutManager. scrollToPosition
     * and the scroll listener rely on it for visible positions.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (letters == null) {
                    return;
                } else {
                    // On the first scroll with a BaseAdapter attached, datas is taken from the
                    // adapter, replacing any list given to setDatas.
                    if (adapter == null) {
                        if (FastIndexBar.this.recyclerView.getAdapter() instanceof BaseAdapter) {
                            adapter = (BaseAdapter) FastIndexBar.this.recyclerView.getAdapter();
                            datas = adapter.getDatas();

                        }
                    }
                }

                if (scrollPending) {
                    scrollPending = false;
                    // Second step of a far jump: the target is now on screen, so the list is
                    // scrolled by its top minus the header height, bringing it up under the
                    // header. For example, first visible 40 and target 45 give child 5.
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < FastIndexBar.this.recyclerView.getChildCount()) {
                        int top = FastIndexBar.this.recyclerView.getChildAt(n).getTop() - recycleHeadHeight;
                        FastIndexBar.this.recyclerView.scrollBy(0, top);
                    }
                    // Returns without touching the highlight, because the bar already shows the
                    // touched letter.
                    return;
                }else{
                    // Normal scrolling: the first visible entry's letter drives the highlight.
                    // currentLetter avoids searching the table again while that letter stays the
                    // same.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if(firstVisiblePosition < 0 || firstVisiblePosition >= datas.size())return;
                    if (!currentLetter.equals(datas.get(firstVisiblePosition).getLetter())) {
                        currentLetter = datas.get(firstVisiblePosition).getLetter();
                        setSelectIndex(currentLetter);//根据所按的字母设置当前选择的条目
                    }
                }



            }
        });


    }

    private int recycleHeadHeight;

    /**
     * @param recycleHeadHeigh 头部item高度，如果头部有item挡住的话需要设置
     */
    public void setRecycleHeadHeigh(int recycleHeadHeigh) {
        // Stored in pixels. scrollToPosition and onScrolled subtract it, so the target lands just
        // below a header that covers the top of the list.
        this.recycleHeadHeight =dp2px(recycleHeadHeigh);
    }

    /**
     * @param position 根据当前位置改变对应RecycleView的滑动位置
     */
    public void scrollToPosition(int position) {

        // Saved for the pending second step in onScrolled.
        targetPosition = position;
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        //第一种可能:跳转位置在第一个可见项之前单独处理
        if (position <= firstVisiblePosition) {
            // The target is at or above the first visible item, so scrollToPosition alone brings
            // it in at the top.
            recyclerView.scrollToPosition(position);
        }
        //第二种可能:跳转位置在第一个可见位置之后
        else if (position <= lastVisiblePosition) {
            // The target is already on screen, and its child index is position minus
            // firstVisiblePosition. For example, first 10 and target 13 use child 3, and the list
            // scrolls by that child's top.
            int itemTop = recyclerView.getChildAt(position - firstVisiblePosition).getTop() - recycleHeadHeight;
            recyclerView.scrollBy(0, itemTop);
        }
        //第三种可能:跳转位置在最后可见项之后,则先调用recycleView.scrollToPosition(n)
        else {
            // The target is below the screen. scrollToPosition only brings it in at the bottom, so
            // scrollPending makes onScrolled scroll it up afterwards.
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        }
    }
    /**
     * 计算每个item的高度
     */
    public void setCellHeight() {
        // Splits the height left after topSpace at both ends into 27 cells. For example, a height
        // of 560 and topSpace 10 give 540 / 27 = 20 px per cell.
        cellHeight = (measuredHeight - topSpace * 2) * 1.0f / LETTERS.length;
    }

    /**
     * Raw list whose entries are read as FirstLetter.
     */
    public void setDatas(ArrayList datas) {
        this.datas = datas;
    }
}
