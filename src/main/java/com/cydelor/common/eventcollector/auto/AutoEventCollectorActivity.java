/*
 * Records clicks automatically for an activity. Each touch down looks up the view under the
 * finger. The next touch up looks it up again and, if both hit the same view, sends one event
 * through AutoEventCollectorUtils.trackClick. The lookup walks the view tree from the decor view,
 * trying children from last to first, and builds a dotted path of class names and sibling indexes
 * on one shared ClickTarget. View tags steer the walk: tags starting with "auto_ignore" drop the
 * touch, other tags starting with "auto" stop at that view, and list views are never searched.
 */
package com.cydelor.common.eventcollector.auto;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cydelor.common.eventcollector.CommonActivity;

/**
 * 自动化上报
 */
public class AutoEventCollectorActivity extends CommonActivity {

    private View decorView;
    /**
     * Target found on the last touch down; null when that down hit nothing or once an up has been
     * handled.
     */
    private ClickTarget lastTarget;
    
    private String ignoreTag;
    private String activityName;
    private String autoTag;
    private String autoTagPrefix;
    
    /**
     * Mutable state for one tree walk; the same object is passed down and edited at each level, so
     * findTargetAt restores its fields when a child branch fails.
     */
    private static class ClickTarget
    {
        /**
         * Number of levels the walk has entered; levels up to skipDepth add nothing to the path.
         */
        int hitCount = 0;
        int skipDepth = 3;
        View view;
        String path;
        String tag;

        ClickTarget(View target, String path)
        {
            this.view = target;
            this.path = path;
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // These fields are set only here, so a touch before the window is attached finds no
        // target, because isTouchInside rejects the null decor view.
        decorView = getWindow().getDecorView();
        activityName=getClass().getSimpleName();
        autoTag="auto";
        // ignoreTag also begins with autoTag and autoTagPrefix, which is why findTargetAt checks
        // it first.
        ignoreTag="auto_ignore";
        autoTagPrefix="auto_";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(AutoEventCollectorUtils.isEnabled())
            handleTouch(ev);
        // Tracking only observes the event; it is always passed on to super and that result is
        // returned.
        return super.dispatchTouchEvent(ev);
    }
    

    private void handleTouch(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            if (lastTarget != null)
            {
                ClickTarget current = findClickTarget(ev);
                //只有 down和up 在同一个View才认为是正常点击
                if (current != null && lastTarget.view == current.view)
                {
                    String key;

                    //优先使用标记的关键字
                    if (!TextUtils.isEmpty(current.tag))
                        key = current.tag;
                    else
                        key = current.path;

                    // The name is the TextView text (or "noText") plus "_" plus the view id, and
                    // the event is the key plus "_" plus the name. Example: "OK" on a view without
                    // an id, tagged "auto_ok", gives "ok_OK_-1". getText can return a non-String
                    // CharSequence, so it is converted with toString.
                    String name = "noText";
                    View targetView = current.view;

                    // Any exception while reading the text leaves the name as "noText".
                    try {
                        //优先 使用文案来区分点击view
                        if (targetView instanceof TextView) {
                            TextView tv = (TextView) targetView;
                            String text = tv.getText().toString();
                            name = text;
                        }
                    } catch (Exception e) {
                    }
                    //拼接view的id作为标志符
                    name = name + "_" + current.view.getId();
                    AutoEventCollectorUtils.trackClick(this, key + "_" + name);
                }
                // Cleared after every up, whether or not an event was sent, so each click needs a
                // fresh down.
                lastTarget = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // May be null, and then the following up sends nothing.
            lastTarget = findClickTarget(ev);
        }
    }

    private ClickTarget findClickTarget(MotionEvent ev)
    {
        // The walk starts at the decor view, with the activity's simple class name as the path
        // root.
        ClickTarget target = new ClickTarget(decorView, activityName);
        return findTargetAt(target, ev,0);
    }

   
    private ClickTarget findTargetAt(ClickTarget target, MotionEvent ev,int siblingIndex)
    {
        View current = target.view;
        //是否点击到View
        if (!isTouchInside(current, ev))
        {
            return null;
        }

        // Example: the decor view is hit 1 and its child hit 2; if that child is a FrameLayout,
        // skipDepth becomes 4, so the first path segment comes from hit 5, e.g.
        // "MainActivity.TextView[0]".
        target.hitCount++;

        if(target.hitCount==2 && !"LinearLayout".equals(current.getClass().getSimpleName()))
        {
            //针对第一个view 不是LinearLayout的 再往下深度+1
            target.skipDepth++;
        }
        // 未超过skipDepth的view 不计入路径
        if (target.hitCount > target.skipDepth)
        {
            target.path = target.path + "." + current.getClass().getSimpleName() + "[" + siblingIndex + "]";
        }

        // A matching tag ends the walk at this view even if it is a ViewGroup with children.
        Object tag = current.getTag();
        if(tag!=null)
        {
            String tagStr=tag.toString();
            //类型是标记的指定ignore的  就是要过滤掉
            if(tagStr.startsWith(ignoreTag))
            {
                return null;
            }
            else if(tagStr.startsWith(autoTag))
            {
                if(tagStr.startsWith(autoTagPrefix))
                {
                    //tag标记自定义上报的 就用标签值来作为上报key
                    target.tag=tagStr.replace(autoTagPrefix,"");
                }
                return target;
            }
        }

        if (current instanceof ViewGroup)
        {
            //列表 自动化上报 就忽略
            if(current instanceof AbsListView)
                return null;

            ViewGroup parent = (ViewGroup) current;
            int ncount = parent.getChildCount();
            // An empty ViewGroup is treated as a leaf and becomes the target.
            if(ncount==0)
                return target;
            else
            {
                ClickTarget viewAt = null;
                String savedPath = target.path;
                int savedHitCount = target.hitCount;
                int savedSkipDepth = target.skipDepth;
                // Children are tried from last to first, the reverse of drawing order, so the
                // topmost child under the touch wins.
                for (int i = ncount-1; i >=0; i--) {
                    target.view = parent.getChildAt(i);
                    viewAt = findTargetAt(target, ev,i);
                    if (viewAt != null) {
                        target = viewAt;
                        return target;
                    }
                    // A failed child may have advanced path, hitCount and skipDepth, so they are
                    // reset before the next sibling.
                    target.path = savedPath;
                    target.hitCount = savedHitCount;
                    target.skipDepth = savedSkipDepth;
                }
                // Reached only when no child contains the touch, so a touch on a group's own area
                // with no child under it yields null, not the group.
                return viewAt;
            }
        }

        return target;
    }
   
    private boolean isTouchInside(View view, MotionEvent ev)
    {
        boolean isInside = false;
        if (view != null && view.getVisibility() == View.VISIBLE) 
        {
            // Raw coordinates are screen-based, matching getLocationOnScreen.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // Bounds are strict: for a view at left 100 with width 50, x from 101 to 149 is
            // inside, while 100 and 150 are not. Null, invisible and gone views never match.
            isInside = (x > left && x < right && y > top && y < bottom);
        }
        return isInside;
    }
}
