/*
 * Shows a titled web page. onCreate looks up the toolbar and the WebView in the inflated layout
 * and, only when both exist, sets the content view, sets up the toolbar, and loads the URL from
 * the launching intent's EXTRA_URL under the title from EXTRA_TITLE.
 */
package com.selvinor.enforcer.presentation.base.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.base2.BaseActivity;

import webview.WebviewClient;

public final class WebviewActivity extends BaseActivity {
  public static final String EXTRA_TITLE;
  public static final String EXTRA_URL;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Bind the layout's views by id; a missing view fails with its resource name
    View root = this.getLayoutInflater().inflate(2131558468, null, false);
    // Starts as the toolbar id so the exception names the toolbar if that lookup fails; it becomes
    // the WebView id only after the toolbar has been found.
    int missingId = 2131363641;
    View toolbarView = ViewBindings.findChildViewById(root, 2131363641);
    if (toolbarView != null) {
      // The looked-up view is the toolbar itself.
      Toolbar toolbar = (Toolbar) toolbarView;
      WebView webview = (WebView) ViewBindings.findChildViewById(root, 2131363643);
      if (webview != null) {
        this.setContentView((ConstraintLayout) root);
        // String.valueOf turns an absent extra into the text "null", so neither the title nor the
        // URL reaches these calls as null.
        this.setupToolbar(toolbar, 2131230897, String.valueOf(this.getIntent().getStringExtra(EXTRA_TITLE)));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebviewClient(this));
        webview.loadUrl(String.valueOf(this.getIntent().getStringExtra(EXTRA_URL)));
        return;
      }
      missingId = 2131363643;
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  static {
    String className = WebviewActivity.class.getName();
    EXTRA_TITLE = className + "_EXTRA_TITLE";
    EXTRA_URL = className + "_EXTRA_URL";
  }
}
