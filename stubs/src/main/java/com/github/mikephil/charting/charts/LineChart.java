// Stand-in for MPAndroidChart's LineChart (the library is not served): a view that draws its LineData as plain
// Canvas lines, each data set scaled into the view with its label, over an x axis at the bottom and a y axis on the
// left, both marked with their minimum and maximum values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Unlike MPAndroidChart, this view takes no touch or zoom input and draws no grid, legend box or
 * description.
 */
public class LineChart extends View {
    private static final int[] COLORS = {Color.BLUE, Color.RED, Color.rgb(0, 128, 0), Color.MAGENTA};

    private final XAxis xAxis = new XAxis();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where MPAndroidChart shows a no-data text.
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        float rangeX = maxX > minX ? maxX - minX : 1f;
        float rangeY = maxY > minY ? maxY - minY : 1f;

        float pad = textPaint.getTextSize() * 3;
        float left = pad, right = getWidth() - pad / 2, top = pad / 2, bottom = getHeight() - pad;
        float w = right - left, h = bottom - top;

        // The x axis (at its position, the bottom) and the y axis, marked with their ends.
        float axisY = bottom;
        // The XAxis position is never read here, so the x axis always lies along the bottom.
        canvas.drawLine(left, axisY, right, axisY, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        float text = textPaint.getTextSize();
        canvas.drawText(String.valueOf(minX), left, axisY + text * 1.2f, textPaint);
        canvas.drawText(String.valueOf(maxX), right - textPaint.measureText(String.valueOf(maxX)), axisY + text * 1.2f, textPaint);
        canvas.drawText(String.valueOf(minY), 0, bottom, textPaint);
        canvas.drawText(String.valueOf(maxY), 0, top + text, textPaint);

        int i = 0;
        for (LineDataSet set : data.getDataSets()) {
            // Sets cycle through four fixed colours, where MPAndroidChart gives every set the same
            // default colour until one is set.
            linePaint.setColor(COLORS[i % COLORS.length]);
            Entry prev = null;
            for (Entry e : set.getEntries()) {
                if (prev != null) {
                    canvas.drawLine(left + (prev.getX() - minX) / rangeX * w, bottom - (prev.getY() - minY) / rangeY * h,
                            left + (e.getX() - minX) / rangeX * w, bottom - (e.getY() - minY) / rangeY * h, linePaint);
                }
                prev = e;
            }
            textPaint.setColor(linePaint.getColor());
            canvas.drawText(set.getLabel(), left + i * w / data.getDataSets().size(), getHeight() - text / 2, textPaint);
            textPaint.setColor(Color.BLACK);
            i++;
        }
    }
}
