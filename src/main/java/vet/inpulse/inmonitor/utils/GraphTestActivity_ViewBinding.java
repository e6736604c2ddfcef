/*
 * Binds the LineChart with id linechart in a GraphTestActivity's view tree to its lineChart field,
 * and clears that field on unbind. The one-argument constructor searches the window's decor view.
 */
package vet.inpulse.inmonitor.utils;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import vet.inpulse.inmonitor.R;

public final class GraphTestActivity_ViewBinding implements Unbinder {
  private GraphTestActivity target;

  public GraphTestActivity_ViewBinding(GraphTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GraphTestActivity_ViewBinding(GraphTestActivity target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    GraphTestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
  }
}
