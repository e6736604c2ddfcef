/*
 * Test screen that plots y = x² on a line chart that ButterKnife binds from the layout, with the x
 * axis drawn at the bottom.
 */
package vet.inpulse.inmonitor.utils

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import vet.inpulse.inmonitor.R

class GraphTestActivity : AppCompatActivity() {
    @BindView(R.id.linechart)
    lateinit var lineChart: LineChart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graph_test_activity)

        // Must follow setContentView so the chart view exists to bind, otherwise reading the
        // lateinit lineChart throws.
        ButterKnife.bind(this)

        val list = ArrayList<Entry>()

        for (i in 0..100) {
            // 101 points at a step of 0.02: i = 50 gives (1, 1) and i = 100 gives (2, 4).
            val v = i.toFloat() / 50
            list.add(Entry(v, v * v))
        }

        val set = LineDataSet(list, "x²")

        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        val data = LineData(set)

        lineChart.apply {
            this.data = data
            // Redraws the chart with the data just set.
            invalidate()
        }
    }
}
