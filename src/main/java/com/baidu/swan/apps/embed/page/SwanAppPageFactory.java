/*
 * Picks the page container for a fragment by type: FRAGMENT gives SwanFragmentPage, and EMBED
 * gives SwanAppEmbedPage.
 */
package com.baidu.swan.apps.embed.page;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanFragmentPage;

/**
 * PageContainer生产工厂类
 */
public class SwanAppPageFactory {
    /**
     * 创建新的PageContainer
     *
     * @param fragment fragment
     * @param type 类型
     * @return ISwanPageContainer
     */
    public static ISwanPageContainer create(@NonNull SwanAppBaseFragment fragment, PageContainerType type) {
        // A null type throws NullPointerException at the switch; any enum value without a case
        // falls back to a fragment page.
        switch (type) {
            case FRAGMENT:
                return new SwanFragmentPage(fragment);
            case EMBED:
                return new SwanAppEmbedPage(fragment);
        }
        return new SwanFragmentPage(fragment);
    }
}
