/*
 * Base screen controller that wraps a subclass's content layout in a shared coordinator layout
 * with an app bar, a toolbar and a floating action button. inflateView builds that shell, inflates
 * getContentLayoutId() into its content container, and keeps the references that the getters
 * return; before inflateView runs, they are null. After binding, the toolbar's title and up icon
 * are tinted white, and setMenu applies the same tint to menu icons.
 */
package vet.inpulse.inmonitor.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vet.inpulse.inmonitor.BaseController;
import vet.inpulse.inmonitor.R;

public abstract class ToolbarController extends BaseController {
  CoordinatorLayout root;
  AppBarLayout appBarLayout;
  Toolbar toolbar;

  FloatingActionButton fab;

  public ToolbarController(Bundle args) {
    super(args);
  }

  public abstract int getContentLayoutId();

  @Override
  protected View inflateView(LayoutInflater inflater, ViewGroup container) {
    root = (CoordinatorLayout) inflater.inflate(R.layout.toolbar_view, container, false);
    final ViewGroup content = root.findViewById(R.id.content);

    appBarLayout = root.findViewById(R.id.appbar);
    toolbar = root.findViewById(R.id.toolbar);

    fab = root.findViewById(R.id.fab);

    // Attaching to content makes the subclass layout a child of the shell. The shell itself is
    // returned unattached, for the caller to add to container.
    inflater.inflate(getContentLayoutId(), content, true);

    return root;
  }

  @Override
  protected void onPostViewBound(View view) {
    super.onPostViewBound(view);

    Drawable up = toolbar.getNavigationIcon();
    if (up != null) {
      up.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }
    toolbar.setTitleTextColor(Color.WHITE);
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public AppBarLayout getAppBarLayout() {
    return appBarLayout;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public FloatingActionButton getFab() {
    return fab;
  }

  /**
   * inflateMenu adds to any items already present, and the loop tints every item, including
   * earlier ones.
   */
  public Menu setMenu(int menuId) {
    toolbar.inflateMenu(menuId);
    Menu menu = toolbar.getMenu();
    int count = menu.size();
    for (int i = 0; i < count; i++) {
      menu.getItem(i).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }
    return menu;
  }
}
