/*
 * Lays nine nodes out on a centred square grid sized by the view's shorter side, and maps touch
 * points to them. onTouchEvent fills the shared selected list during a gesture and asks the
 * CallBack when the finger lifts. onDraw only reads selected, state and the last touch point, so
 * every event ends in invalidate. Node images set through MyCustomDrawablea replace the plain
 * circles drawn when no image is set.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock. Nodes are numbered 1 to 9, row by row. A finger touches nodes in turn; when
 * it is lifted, the CallBack decides whether the drawn pattern is correct (1), wrong (2) or
 * neither (0), and the pattern is shown in that state until the next touch.
 */
public class PatternLockView extends View {

    public interface CallBack {
        int onFinish(Password password);
    }

    public interface OnNodeTouchListener {
        void onNodeTouched(int node);
    }

    /**
     * A drawn pattern: its node numbers in order, and the same numbers as one string.
     */
    public static class Password {
        public List<Integer> list;
        public String string;

        public Password(List<Integer> list) {
            // The list is copied, so clearing selected later does not change a Password already
            // handed to the CallBack. For nodes 1, 5 and 9, string becomes "159".
            this.list = new ArrayList<>(list);
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer node : list) {
                stringBuilder.append(node);
            }
            this.string = stringBuilder.toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Password && ((Password) o).list.equals(list);
        }

        @Override
        public int hashCode() {
            return list.hashCode();
        }
    }

    private static final int STATE_DRAWING = 0, STATE_CORRECT = 1, STATE_ERROR = 2;

    public int lineColor = Color.WHITE, lineCorrectColor = Color.GREEN, lineErrorColor = Color.RED;
    private Drawable nodeCorrect, nodeError, nodeHighlight, node;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Node numbers in touch order, each at most once. The touch handler writes this list and
     * onDraw reads it.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * After a lift, this holds whatever number the CallBack returned.
     */
    private int state = STATE_DRAWING;
    private float touchX, touchY;
    private CallBack callBack;
    private OnNodeTouchListener onNodeTouchListener;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnNodeTouchListener(OnNodeTouchListener onNodeTouchListener) {
        this.onNodeTouchListener = onNodeTouchListener;
    }

    /**
     * Sets the line colours ("#AARRGGBB" strings) and the node images of the four node states.
     */
    public void MyCustomDrawablea(Context context, String lineColor, String lineCorrectColor, String lineErrorColor,
                                  int nodeCorrectSrc, int nodeErrorSrc, int nodeHighlightSrc, int nodeSrc) {
        this.lineColor = Color.parseColor(lineColor);
        this.lineCorrectColor = Color.parseColor(lineCorrectColor);
        this.lineErrorColor = Color.parseColor(lineErrorColor);
        nodeCorrect = ContextCompat.getDrawable(context, nodeCorrectSrc);
        nodeError = ContextCompat.getDrawable(context, nodeErrorSrc);
        nodeHighlight = ContextCompat.getDrawable(context, nodeHighlightSrc);
        node = ContextCompat.getDrawable(context, nodeSrc);
        invalidate();
    }

    private float cellSize() {
        // Side of one grid cell. For a 300 by 600 view the shorter side is 300, so each cell is
        // 100 pixels.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        // The column is (node - 1) % 3 and the grid is centred across the width. In the 300 by 600
        // view, node 6 is column 2, so x = 0 + 2.5 * 100 = 250.
        return (getWidth() - cellSize() * 3) / 2 + ((node - 1) % 3 + 0.5f) * cellSize();
    }

    private float centerY(int node) {
        // The row is (node - 1) / 3, using integer division. In the 300 by 600 view, node 6 is row
        // 1, so y = 150 + 1.5 * 100 = 300.
        return (getHeight() - cellSize() * 3) / 2 + ((node - 1) / 3 + 0.5f) * cellSize();
    }

    private int nodeAt(float x, float y) {
        // The hit radius is a third of a cell, about 33 pixels for 100-pixel cells. A point
        // between nodes hits nothing and gives 0.
        float radius = cellSize() / 3;
        for (int node = 1; node <= 9; node++) {
            if (Math.hypot(x - centerX(node), y - centerY(node)) <= radius) {
                return node;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                state = STATE_DRAWING;
            // The press case has no break, so it also runs this branch and selects the node under
            // the first touch at once.
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                int node = nodeAt(touchX, touchY);
                // Only the node under the finger is added. A node passed over between two touch
                // samples is not added, and a repeat visit is ignored.
                if (node != 0 && !selected.contains(node)) {
                    selected.add(node);
                    if (onNodeTouchListener != null) {
                        onNodeTouchListener.onNodeTouched(node);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift with no node touched leaves the state at drawing and does not call the
                // CallBack.
                if (!selected.isEmpty()) {
                    // Without a CallBack the result is 0, which clears the pattern.
                    int result = callBack == null ? 0 : callBack.onFinish(new Password(selected));
                    if (result == 0) {
                        selected.clear();
                    }
                    // The returned number becomes the state directly. A result of 1 or 2 keeps the
                    // pattern on screen in the correct or error colours until the next press.
                    state = result;
                }
                break;
        }
        // Every event triggers a redraw, including events not handled above. Returning true keeps
        // this view receiving the rest of the gesture.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = state == STATE_CORRECT ? lineCorrectColor : state == STATE_ERROR ? lineErrorColor : lineColor;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(cellSize() / 12);
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        // The segment to the finger is drawn only while drawing, so a finished pattern shows only
        // the lines from node to node.
        if (state == STATE_DRAWING && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        // Each node image fills a square twice this radius wide, centred on the node: 50 pixels
        // for 100-pixel cells.
        int radius = (int) (cellSize() / 4);
        for (int node = 1; node <= 9; node++) {
            Drawable drawable = !selected.contains(node) ? this.node
                    : state == STATE_CORRECT ? nodeCorrect : state == STATE_ERROR ? nodeError : nodeHighlight;
            int x = (int) centerX(node), y = (int) centerY(node);
            if (drawable != null) {
                drawable.setBounds(x - radius, y - radius, x + radius, y + radius);
                drawable.draw(canvas);
            } else {
                // With no image set, unselected nodes are light grey circles and selected nodes
                // take the current line colour.
                nodePaint.setColor(selected.contains(node) ? color : Color.LTGRAY);
                canvas.drawCircle(x, y, radius, nodePaint);
            }
        }
    }
}
