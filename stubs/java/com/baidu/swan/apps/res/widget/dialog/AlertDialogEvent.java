// Stand-in for the maker's closed mini-program engine: posted on the event bus when one of the
// engine's dialogs shows ("show") or goes ("hide"), so the page can react.
package com.baidu.swan.apps.res.widget.dialog;

public class AlertDialogEvent {
    public final String state;

    public AlertDialogEvent(String state) {
        this.state = state;
    }
}
