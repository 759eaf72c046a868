// Stand-in for the maker's closed payment SDK (poly cashier): the screen that shows the cashier's
// web pages, which no payment here opens.
package com.baidu.poly.widget.activity;

import android.app.Activity;

public class PolyWebViewActivity extends Activity {
}
