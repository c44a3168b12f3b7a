package org.renmelix.playtube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.renmelix.playtube.R;

/**
 * Description view: its text child (R.id.expandable_text) is cut to a few lines, and a switch
 * (R.id.expand_collapse), shown only when the text is longer, expands and collapses it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView textView;
    private ImageButton toggleButton;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.expandable_text);
        toggleButton = findViewById(R.id.expand_collapse);
        toggleButton.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        setCollapsed(true);
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        setCollapsed(!collapsed);
    }

    private void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        toggleButton.setImageResource(collapsed ? R.drawable.ic_expand : R.drawable.ic_collapse);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured in full first, to know whether the text is longer than the collapsed lines.
        textView.setMaxLines(Integer.MAX_VALUE);
        toggleButton.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        toggleButton.setVisibility(VISIBLE);
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
