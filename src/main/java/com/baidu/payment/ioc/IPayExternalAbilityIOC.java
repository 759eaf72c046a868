/*
 * Declares an external payment ability: its name, status code, description, launch by activity and
 * token, readiness, install check and release.
 */
package com.baidu.payment.ioc;

import android.app.Activity;

public interface IPayExternalAbilityIOC {

    String getAbilityName();

    int getStatusCode();

    String getDescription();

    boolean launch(Activity activity, String token);

    boolean isReady();

    boolean isInstalled();

    void release();
}
