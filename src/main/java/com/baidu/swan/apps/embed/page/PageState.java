package com.baidu.swan.apps.embed.page;

/**
 * The saved state of a page that the page manager keeps under a key while the page is away.
 */
public class PageState {
}
