/*
 * An edit text that allows plain typing but blocks text selection, copy and paste menus, spelling
 * suggestions and the full-screen input UI. Each constructor runs setupBehavior, which sets these
 * flags and installs an action-mode callback that refuses to open any menu. It also adds a touch
 * listener that, on each press, uses reflection to turn off the insertion and selection handle
 * controllers in the TextView's private editor. The two overrides below also swallow context-menu
 * actions and keep suggestions off.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

public class MileageEditText extends AppCompatEditText {
    public MileageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBehavior();
    }

    public MileageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBehavior();
    }

    public MileageEditText(Context context) {
        super(context);
        setupBehavior();
    }

    private void setupBehavior() {
        //禁用长按
        setLongClickable(false);
        //禁止选中
        setTextIsSelectable(false);
        //禁止全屏输入界面
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        //不显示复制粘贴
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no cut, copy or paste toolbar is
                // ever created.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        //禁止手动选择光标位置(触摸消失插入指示器、选择指示器)
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The touch listener runs before the view's own touch handling, so the
                    // controllers are already disabled when the editor decides whether to show
                    // handles for this press.
                    hideEditorControllers();
                }
                // Returning false passes the event on to normal EditText handling, so focus, the
                // keyboard and typing still work.
                return false;
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true without calling super reports every context action (cut, copy, paste,
        // select all) as handled, so none of them changes the text.
        return true;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * 通过反射隐藏光标开头控制器等自定义设置代码
     */
    private void hideEditorControllers() {
        //开始反射设置内容
        try {
            // mEditor is declared on TextView itself, and getDeclaredField does not search
            // superclasses, so the lookup must go through TextView.class rather than getClass().
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object mEditor = field.get(this);


            Class<?> mEditorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = mEditorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            //模拟设置mInsertionControllerEnabled，隐藏开头拖动的控制器
            mInsertionControllerEnabledField.set(mEditor, false);

            Field mSelectionControllerEnabledField = mEditorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            //模拟mSelectionControllerEnabled，隐藏中间的控制器
            mSelectionControllerEnabledField.set(mEditor, false);

        } catch (Exception e) {
            // If the fields are missing or inaccessible on the running platform, the error is only
            // logged and the touch goes on as usual.
            e.printStackTrace();
        }
    }
}
