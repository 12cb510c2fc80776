// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line at the bottom, under
// the selected title, moving with the pager's scroll. Mode 1 makes the line as wide as the
// title's text, any other mode as wide as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line three density-independent pixels high under the selected title, sliding toward the
 * next title as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<View> titleViews = new ArrayList<>();
    private int mode;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the first colour is used, whereas MagicIndicator's indicator shifts between the given
     * colours from page to page.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty()) {
            return;
        }
        View current = titleViews.get(Math.min(position, titleViews.size() - 1));
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float left = edge(current, true);
        float right = edge(current, false);
        left += (edge(next, true) - left) * positionOffset;
        right += (edge(next, false) - right) * positionOffset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    private float edge(View title, boolean left) {
        float half = title.getWidth() / 2f;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            half = Math.min(half, text.getPaint().measureText(text.getText().toString()) / 2f);
        }
        float center = title.getLeft() + title.getWidth() / 2f;
        return left ? center - half : center + half;
    }
}
