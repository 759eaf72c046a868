// Stand-in for the maker's closed mini-program engine: the base of its dialogs; with immersion on, the
// dialog's window draws under the status bar like the page behind it.
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog {
    private boolean enableImmersion;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setEnableImmersion(boolean enableImmersion) {
        this.enableImmersion = enableImmersion;
    }

    public boolean isEnableImmersion() {
        return enableImmersion;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (enableImmersion && window != null) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.show();
    }
}
