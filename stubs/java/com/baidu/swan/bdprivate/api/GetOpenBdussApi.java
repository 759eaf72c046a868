// Stand-in for the maker's closed mini-program engine: the API giving a mini-program an open
// session value; the host offers none.
package com.baidu.swan.bdprivate.api;

public class GetOpenBdussApi {
    public interface OpenBdussCallback {
    }
}
