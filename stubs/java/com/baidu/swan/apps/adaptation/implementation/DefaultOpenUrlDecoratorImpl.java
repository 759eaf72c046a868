// Stand-in for the maker's closed mini-program engine: the engine's default open url decorator for
// hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.IOpenUrlDecorator;

public class DefaultOpenUrlDecoratorImpl implements IOpenUrlDecorator {
}
