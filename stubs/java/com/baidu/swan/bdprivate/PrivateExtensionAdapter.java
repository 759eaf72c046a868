// Stand-in for the maker's closed mini-program engine: its default private extension, adding
// nothing.
package com.baidu.swan.bdprivate;

import com.baidu.swan.facade.extension.IPrivateExtensionAdapter;

public class PrivateExtensionAdapter implements IPrivateExtensionAdapter {
}
