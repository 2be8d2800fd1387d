/*
 * Draws a vertical strip of index letters, a star followed by A to Z, beside a four-column grid
 * RecyclerView and keeps the two in step in both directions. Touching or dragging on the strip
 * turns the finger's Y into a letter cell, updates the prompt TextView and scrolls the grid to the
 * first item with that letter. Scrolling the grid reads the first visible item's letter and
 * highlights it in the strip. setRecyclerView must be called before any touch, because it creates
 * the layout manager that scrollToPosition reads; setTopSpace and setRecycleHeadHeigh feed the
 * cell layout and the scroll offset.
 */
package cn.gartania.company.moudle.city;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.commom.DTO.FirstLetter;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;

import java.util.ArrayList;

public class CompanyFastIndexBar extends View {
    /**
     * Fixed set of 27 entries; its length sets the cell count used in setCellHeight.
     */
    private static final String[] indexLetters = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Filled from indexLetters in the constructor; drawing, touch hit-testing and highlight lookup
     * all index into this list.
     */
    private ArrayList<String> letterList = new ArrayList<>();
    /**
     * Letter of each grid item, one entry per adapter position, so index i here is treated as
     * RecyclerView position i. Set by setDatas or taken from a BaseAdapter on the first scroll.
     */
    private ArrayList<FirstLetter> firstLetters;
    private BaseAdapter adapter;
    private Paint paint;
    private Rect textBounds;
    private Context context;
    private int viewWidth;
    private int contentWidth;
    private int viewHeight;
    private int normalTextSize = 11;
    private int selectedTextSize = 11;
    private int normalTextColor;
    private int selectedTextColor;
    private int circleRadius = 11;
    private int circleColor = 0;
    /**
     * Index into letterList of the highlighted letter; 0 is the star.
     */
    private int currentIndex = 0;
    /**
     * Letter of the first visible grid item as last seen in onScrolled, so the highlight is only
     * recomputed when that letter changes.
     */
    private String currentLetter = "☆";
    private int placeholderColor = 0;
    private int backgroundColor = Color.parseColor("#55595E6F");
    /**
     * Pixel padding above and below the letter column, set by setTopSpace.
     */
    private float topSpace;
    private float cellHeight;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private TextView promptView;
    OnLetterUpdateListener letterUpdateListener;
    /**
     * Pixel offset subtracted from a target item's top, so the item stops below a header instead
     * of at the very top of the list.
     */
    private int recycleHeadHeight;

    /**
     * Target of a scroll that started off screen; with scrollPending set, the next onScrolled call
     * finishes aligning it.
     */
    private int targetPosition;
    private boolean scrollPending;

    public CompanyFastIndexBar(Context context) {
        this(context, null);
    }

    /**
     * 滚动到索引对应的RecyclerView项
     *
     * @param letter 当前手指所在的索引字母
     */

    private void scrollToLetter(String letter) {
        //滚动对应RecyclerView
        for (int i = 0; i < firstLetters.size(); i++) {
            // The loop breaks after the first match, so the earliest position with that letter
            // wins. A letter with no matching item, other than the star, leaves the list where it
            // is.
            if (TextUtils.equals(letter, firstLetters.get(i).getLetter())) {
                scrollToPosition(i);
                break;
            } else if (letter.equals("☆")) {
                //星号索引滚动到列表顶部
                scrollToPosition(0);
            }

        }
    }

    /**
     * 根据触摸事件的位置，触摸到了哪个字母，并移动到RecyclerView对应的项
     *
     * @param event 触摸事件
     */
    private void updateByTouch(MotionEvent event) {
        // Example: with topSpace 0 and cellHeight 20px, a touch at y=65 gives index 3, the letter
        // C. The cast truncates toward zero, so a touch less than one cell above topSpace also
        // yields 0.
        int touchIndex = (int) ((event.getY() - topSpace) / cellHeight);//点击Y坐标所在item的index  手指所在坐标/每个item的高度
        if (touchIndex >= 0 && touchIndex < letterList.size()) {
            // Move events inside the same cell do nothing, so the list scrolls at most once per
            // cell crossed.
            if (currentIndex != touchIndex) {
                String letter = letterList.get(touchIndex);//从已经查询到的要显示的字母集合中获取

                if (promptView != null) {

                    promptView.setText(letter);
                }
                scrollToLetter(letter);
                setCurrentIndex(touchIndex);
            }
        }

    }

    /**
     * 设置索引高亮
     *
     * @param letter 当前滚动位置的索引
     */
    private void setSelectIndex(String letter) {
        // A letter not found in letterList leaves the highlight unchanged.
        for (int i = 0; i < letterList.size(); i++) {
            if (letter.equals(letterList.get(i))) {
                if (i != currentIndex) {
                    setCurrentIndex(i);
                }
                break;
            }
        }
    }

    public int dpToPx(float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 11dp at density 2.75
        // gives 30.25 + 0.5 = 30.75, which becomes 30.
        return (int) (value * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letterList == null) {
            return;
        }
        for (int i = 0; i < letterList.size(); i++) {
            String letter = letterList.get(i);
            paint.getTextBounds(letter, 0, letter.length(), textBounds);//获取文本边界
            int textHeight = textBounds.height();//获取文本高度
            //计算文本起始点x
            float x = contentWidth / 2F;
            //计算文本起始点y
            float y = cellHeight / 2F + textHeight / 2F + i * cellHeight + topSpace;

            // The circle is centred on the glyph's middle, the baseline minus half the text
            // height. Colour and size are restored afterwards because the same Paint draws every
            // other letter.
            if (currentIndex == i) {
                paint.setColor(circleColor);
                canvas.drawCircle(x, y - textHeight / 2F, circleRadius, paint);
                paint.setTextSize(selectedTextSize);
                paint.setColor(selectedTextColor);
                canvas.drawText(letter, x, y, paint);
                paint.setColor(normalTextColor);
                paint.setTextSize(normalTextSize);
            } else {
                canvas.drawText(letter, x, y, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //控件高度
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        setCellHeight();
        contentWidth = viewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letterList == null) {
            return super.onTouchEvent(event);
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateByTouch(event);
                //当手指按下时，显示提示TextView
                if (promptView != null) {
                    promptView.setVisibility(VISIBLE);
                    // Reads currentIndex after updateByTouch, so a press outside the letter cells
                    // shows the previously highlighted letter.
                    promptView.setText(letterList.get(currentIndex));
                }

                break;
            case MotionEvent.ACTION_MOVE:
                updateByTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指抬起后，提示TextView消失
                if (promptView != null) {
                    // The prompt is hidden on both UP and CANCEL, so it is also hidden when the
                    // gesture is cancelled.
                    promptView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 要滚动到的索引项
     *
     * @param position
     */
    public void scrollToPosition(int position) {
        // Three cases. A target at or above the first visible item is jumped to directly. A
        // visible target is scrolled by its child's top minus the header height. A target below
        // the visible range is brought on screen first and aligned later in onScrolled through
        // scrollPending.
        targetPosition = position;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // getChildAt takes an index among the attached children, hence the subtraction; e.g.
            // target 10 with first visible 8 reads child 2.
            View view = recyclerView.getChildAt(position - firstVisibleItem);
            int top = view.getTop() - recycleHeadHeight;
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        }
    }

    /**
     * 设置每个索引字母的行高
     */
    public void setCellHeight() {
        // Divides the padded height by the 27 fixed letters; e.g. height 600 and topSpace 16 give
        // (600 - 32) / 27 ≈ 21.04px per cell. Both onSizeChanged and setTopSpace call this, since
        // either input can change on its own.
        cellHeight = (viewHeight - 2 * topSpace) * 1.0f / indexLetters.length;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // invalidate schedules onDraw so the highlight moves to the new index.
        invalidate();
    }

    public void setDatas(ArrayList firstLetters) {
        this.firstLetters = firstLetters;
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener letterUpdateListener) {
        this.letterUpdateListener = letterUpdateListener;
    }

    public void setPeomptView(TextView promptView) {
        this.promptView = promptView;
        // The prompt starts hidden and is shown only while a finger is down on the bar.
        promptView.setVisibility(View.INVISIBLE);
    }

    public void setRecycleHeadHeigh(int recycleHeadHeightDP) {
        recycleHeadHeight = dpToPx(recycleHeadHeightDP);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The bar installs its own four-column grid manager on the list, replacing any previous
        // one; scrollToPosition depends on this field.
        layoutManager = new GridLayoutManager(context, 4);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (letterList == null) {
                    return;
                }
                // On the first scroll, letters are taken from the attached BaseAdapter if there is
                // one, replacing anything passed to setDatas.
                if (adapter == null && CompanyFastIndexBar.this.recyclerView.getAdapter() instanceof BaseAdapter) {
                    adapter = (BaseAdapter) CompanyFastIndexBar.this.recyclerView.getAdapter();
                    firstLetters = adapter.getDatas();
                }
                // Second stage of a scroll to an off-screen target: once it is laid out, its top
                // is aligned below the header. The flag is cleared first, so the onScrolled call
                // caused by scrollBy takes the highlight branch instead.
                if (scrollPending) {
                    scrollPending = false;
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < CompanyFastIndexBar.this.recyclerView.getChildCount()) {
                        int top = CompanyFastIndexBar.this.recyclerView.getChildAt(n).getTop() - recycleHeadHeight;
                        CompanyFastIndexBar.this.recyclerView.scrollBy(0, top);
                    }
                } else {
                    int firstShowPosition = layoutManager.findFirstVisibleItemPosition();
                    // Returns on -1, when no item is visible, and on positions beyond the letter
                    // data.
                    if (firstShowPosition < 0 || firstShowPosition >= firstLetters.size()) {
                        return;
                    }
                    if (!currentLetter.equals(firstLetters.get(firstShowPosition).getLetter())) {
                        currentLetter = firstLetters.get(firstShowPosition).getLetter();
                        setSelectIndex(currentLetter);
                    }
                }
            }
        });
    }

    public void setTopSpace(int topSpaceDP) {
        // Converts from dp and recomputes cell height at once, since onSizeChanged may already
        // have run.
        topSpace = dpToPx(topSpaceDP);
        setCellHeight();
    }

    public interface OnLetterUpdateListener {

    }

    public CompanyFastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyFastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        int testColor = R.color.text_color;
        normalTextColor = ContextCompat.getColor(context, testColor);
        selectedTextColor = ContextCompat.getColor(context, testColor);

        // context must be stored before the dpToPx calls below, which read it.
        this.context = context;
        selectedTextSize = dpToPx(selectedTextSize);
        normalTextSize = dpToPx(normalTextSize);
        circleRadius = dpToPx(circleRadius);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(normalTextColor);
        paint.setTextSize(normalTextSize);
        paint.setTextAlign(Paint.Align.CENTER);//设置文本对齐（水平居中对齐）

        for (int i = 0; i < indexLetters.length; i++) {
            letterList.add(indexLetters[i]);
        }
        textBounds = new Rect();//文本边界
    }
}
