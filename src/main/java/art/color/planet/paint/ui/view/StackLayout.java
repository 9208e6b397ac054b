/*
 * ViewGroup that stacks all children at the same padded top-left corner, each at its own measured
 * size, so later children draw over earlier ones. onMeasure measures each child against the
 * parent's spec minus padding. It then takes the spec size when the spec is exact, or otherwise
 * the largest child size plus padding. onLayout only places the children at that corner.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StackLayout extends ViewGroup {

    public StackLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No gravity or offset is applied. Each child's left and top come from the padding alone,
        // and its right and bottom come from its measured size.
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();

        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final View child = getChildAt(i);
            child.layout(paddingLeft, paddingTop, paddingLeft + child.getMeasuredWidth(),
                    paddingTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement is only provisional, because setMeasuredDimension at the end
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = 0;
        int resultHeight = 0;

        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final View child = getChildAt(i);

            // Children added without parameters get the ViewGroup defaults, which are wrap_content
            // both ways.
            LayoutParams lp = child.getLayoutParams();
            // Children are measured against the parent spec minus this view's padding.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // Make determination for widthSize
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // The wrap width is the widest child. Children 80 and 120 wide give 120. With no
                // children the width is 0. Horizontal padding is then added.
                int layoutWidth = 0;
                for (int i = 0; i < len; i++) {
                    final View child = getChildAt(i);
                    // This reads the sizes set by the measure loop above, so that loop must run
                    // first.
                    layoutWidth = Math.max(layoutWidth, child.getMeasuredWidth());
                }

                // For example, children 80 and 120 wide with 8 pixels of padding on each side give
                // 136.
                resultWidth = layoutWidth + getPaddingLeft() + getPaddingRight();
                break;

            case MeasureSpec.EXACTLY:
                // An exact spec is taken as is, whatever sizes the children measured.
                resultWidth = widthSize;
                break;
        }

        // Make determination for heightSize
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:

                // The wrap height is the tallest child, since children overlap in
                // onLayout. Heights 40 and 60 give 60. Vertical padding is then added.
                int layoutHeight = 0;
                for (int i = 0; i < len; i++) {
                    View child = getChildAt(i);
                    layoutHeight = Math.max(layoutHeight, child.getMeasuredHeight());
                }

                resultHeight = layoutHeight + getPaddingTop() + getPaddingBottom();
                break;

            case MeasureSpec.EXACTLY:
                resultHeight = heightSize;
                break;
        }

        setMeasuredDimension(resultWidth, resultHeight);
    }
}
