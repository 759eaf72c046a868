// Stand-in for the maker's closed map SDK: the callback of route searches, which is handed only
// the route result out of an answer.
package com.baidu.platform.core.route;

import com.baidu.platform.base.RequestCallback;

public abstract class RouteResultParser implements RequestCallback {
}
