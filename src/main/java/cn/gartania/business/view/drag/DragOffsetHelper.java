/*
 * Tracks, as the scroll offset changes, how far the visible part of a container reaches past each
 * item that takes drag flags, and tells that item, or for nested items its parent, through
 * DragDispatcher.send when the visible edge crosses the item's top or bottom. setContainer must
 * run first: it records the container, its height and which children are dispatchers. onScroll
 * then walks the children top to bottom, summing their heights, and keeps per-view bits in
 * itemStates so that each crossing is sent only once. Collapse steps also save a reduced copy of
 * those bits, and restoreFlags writes that copy back so the crossings can be sent again.
 */
package cn.gartania.business.view.drag;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class DragOffsetHelper implements VisibilityCallback {
    /**
     * Per-view bits: 2 is set when the visible edge first passes the item's top, 4 when it clears
     * the item's bottom, 8 when it falls back above the bottom after that, and 16 when it falls
     * back above the top; only restoreFlags clears them.
     */
    private static class DragItemState {
        private int flags;

        public boolean isCollapsing() {
            return (flags & 16) != 0;
        }

        public boolean isOffsetTop() {
            return (flags & 4) != 0;
        }

        public boolean isOffsetBottom() {
            return (flags & 8) != 0;
        }

        public boolean isExpanded() {
            return (flags & 2) != 0;
        }


    }

    /**
     * Links a tracked child to the dispatcher that receives its flags and, for a group, to the
     * container whose sub-items are measured in place of the child.
     */
    public static class ChildDragInfo {
        private DragContainerInfo container;
        private DragDispatcher dispatcher;
    }

    /**
     * Wraps the int that is sent; applyDragFlags builds it from fixed constants, separately from
     * the DragItemState bits.
     */
    public static class DragFlags {
        private int flags;

        public DragFlags(int flags) {
            this.flags = flags;
        }
    }

    /**
     * Implemented by a tracked child that holds sub-items; onScroll adds the spacings to the
     * running top around the group.
     */
    public interface DragContainerInfo {
        ViewGroup getContainer();

        int getTopSpacing();

        int getBottomSpacing();
    }

    /**
     * Implemented by a child view to receive flags; index is the child's position in the
     * container, or a sub-item's position within its group.
     */
    public interface DragDispatcher {
        void send(DragFlags dragFlags, int index);
    }

    private ViewGroup container;
    /**
     * Filled only by setContainer, so children added to the container later are never tracked.
     */
    private Map<View, ChildDragInfo> childInfos;
    private Map<View, DragItemState> itemStates;
    /**
     * Only collapse steps put entries here, and restoreFlags writes them back into itemStates.
     */
    private Map<View, Integer> savedFlags;

    private int containerHeight;
    private boolean dragging;

    /**
     * GONE views count as zero so they do not shift later items; every measured child must carry
     * MarginLayoutParams or the cast fails.
     */
    private int getItemHeight(View child) {
        if (child.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return child.getHeight() + params.topMargin + params.bottomMargin;
    }

    private DragItemState getItemState(View item) {
        if (itemStates == null) {
            itemStates = new HashMap<>();
        }

        DragItemState state = itemStates.get(item);

        if (state == null) {
            state = new DragItemState();
            itemStates.put(item, state);
        }

        return state;
    }

    /**
     * Saves the bits to restore: the current bits without the step just set, and for flag 8 also
     * without bit 4, so that both crossings can fire again. Example: flags 14 with flag 8 saves 14
     * & ~8 & ~4 = 2. Flag 16 saves 0.
     */
    private void setFlags(View item, int flag, int flags) {
        if (savedFlags == null) {
            savedFlags = new HashMap<>();
        }

        // 收起期间不需要分发展开
        int finalFlags = (flags & ~flag);

        // 准备阶段不能对收起的按钮进行展开
        if (flag == 8) {
            finalFlags = finalFlags & ~4;
        } else if (flag == 16) {
            // 收起期间，不响应其他事件
            finalFlags = 0;
        }

        savedFlags.put(item, finalFlags);

    }

    /**
     * Two checks run in order, so one call may send twice. Example: sh 700, top 600, height 150 on
     * a fresh item: the first check sets bit 2 and sends 20 (22 while dragging); then 700 < 750
     * enters the second check, but nothing is sent because bit 4 is unset.
     */
    private void applyDragFlags(int sh, int top, View child, ChildDragInfo info, int position) {
        // 如果当前该条目未显示，则跳过条目处理
        if (child.getHeight() == 0) {
            return;
        }

        DragDispatcher dispatcher = info.dispatcher;
        DragItemState state = getItemState(child);

        int flags;
        if (sh > top) {
            // 进入准备阶段
            boolean prepare = sh >= top + getItemHeight(child);

            flags = 0;
            boolean preDispatch = false;

            if (!state.isExpanded()) {
                // 按钮展开
                state.flags |= 1 << 1;
                flags = 20;
                preDispatch = true;
            }

            // 准备展开或收起
            if (prepare && !state.isOffsetTop()) {
                // 不显示的按钮准备显示， 显示的按钮准备收起
                state.flags |= 1 << 2;

                // ORed onto 20, so a first pass that also clears the bottom sends 28 in one call.
                flags |= 12;
                preDispatch = true;
            }

            if (dragging) {
                flags |= 2;
            }

            if (preDispatch) {
                dispatcher.send(new DragFlags(flags), position);
            }
        }

        if (state.isExpanded() && sh < top + getItemHeight(child)) {
            // 进入收起阶段
            boolean collapse = sh < top;

            flags = 0;
            boolean preDispatch = false;

            if (!state.isOffsetBottom() && state.isOffsetTop()) {
                // 隐藏按钮即将恢复，显示按钮准备1.显示偏移 2.隐藏内容
                state.flags |= 1 << 3;
                setFlags(child, 1 << 3, state.flags);
                flags = 16;
                preDispatch = true;

            }

            if (collapse && !state.isCollapsing()) {
                // 进入回收准备
                state.flags |= 1 << 4;
                flags |= 8;
                preDispatch = true;

                // When both collapse steps run in one call, this overwrites the value saved above
                // with 0.
                setFlags(child, 1 << 4, state.flags);
            }

            if (dragging) {
                flags |= 2;
            }

            if (preDispatch) {
                dispatcher.send(new DragFlags(flags), position);
            }
        }


    }

    @Override
    public void onScroll(int offset) {
        // Does nothing until setContainer has found a child that takes drag flags.
        if (childInfos == null || container == null) {
            return;
        }

        // Example: height 1000 and offset 300 give sh 700; an offset at or beyond the height skips
        // the walk and leaves every state unchanged.
        int sh = containerHeight - offset;
        if (sh <= 0) {
            return;
        }

        // Running top edge of the next item; untracked children only advance it.
        int top = 0;

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);

            // 如果存在信息则说明是可展开的条目需要处理展开偏移
            ChildDragInfo info = childInfos.get(child);

            if (info == null || info.dispatcher == null) {
                top += getItemHeight(child);
            } else {
                // 若存在子集则记录子集
                if (info.container != null) {
                    ViewGroup subContainer = info.container.getContainer();

                    // An empty sub-container adds nothing, not even the outer child's margins or
                    // spacings.
                    for (int p = 0; p < subContainer.getChildCount(); p++) {

                        // The outer child's top margin and top spacing come before the first
                        // sub-item. The outer child's bottom margin and the bottom spacing come
                        // after. The outer child's own height is never added.
                        if (p == 0) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                            top += params.topMargin;
                            top += info.container.getTopSpacing();
                        }

                        View subChild = subContainer.getChildAt(p);
                        // Sub-items send through the outer child's dispatcher, using their index
                        // within the group.
                        applyDragFlags(sh, top, subChild, info, p);
                        top += getItemHeight(subChild);

                        if (p == subContainer.getChildCount() - 1) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                            top += params.bottomMargin;
                            top += info.container.getBottomSpacing();
                        }
                    }
                } else {

                    applyDragFlags(sh, top, child, info, i);
                    top += getItemHeight(child);
                }
            }
        }
    }

    @Override
    public void setContainer(ViewGroup container, int height) {
        // childInfos is not cleared, so on a repeat call the earlier children stay mapped.
        this.container = container;
        this.containerHeight = height;
        // Children that take drag flags are tracked; one that is also a DragContainerInfo gets the
        // flags of its sub-items instead of its own.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DragDispatcher) {
                if (childInfos == null) {
                    childInfos = new HashMap<>();
                }
                ChildDragInfo info = new ChildDragInfo();
                info.dispatcher = (DragDispatcher) child;
                info.container = child instanceof DragContainerInfo ? (DragContainerInfo) child : null;
                childInfos.put(child, info);
            }
        }
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public void restoreFlags() {
        if (savedFlags == null || itemStates == null) {
            return;
        }

        // Every saved key went through getItemState in applyDragFlags, so this lookup finds a
        // state.
        for (Map.Entry<View, Integer> entry : savedFlags.entrySet()) {
            DragItemState state = itemStates.get(entry.getKey());
            state.flags = entry.getValue();
        }

        // Each saved value is applied once; a later restore does nothing until another collapse
        // step saves again.
        savedFlags.clear();
    }
}
