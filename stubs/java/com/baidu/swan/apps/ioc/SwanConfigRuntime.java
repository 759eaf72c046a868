// Stand-in for the maker's closed mini-program engine: the host's config switches and values that
// SwanAppRuntime.getConfigRuntime hands out, by section and key, and the LLM service addresses.
package com.baidu.swan.apps.ioc;

import com.baidu.swan.apps.config.URLConfig;

import java.util.HashMap;
import java.util.Map;

public class SwanConfigRuntime {
    public static final SwanConfigRuntime INSTANCE = new SwanConfigRuntime();

    public final Map<String, Integer> values = new HashMap<>();
    public String llmChatUrl = URLConfig.BASE_URL + "/llm/chat";
    public String llmEmbeddingsUrl = URLConfig.BASE_URL + "/llm/embeddings";

    /**
     * 0 when the host sets none.
     */
    public int getConfigValue(String section, String key) {
        Integer value = values.get(section + "/" + key);
        return value == null ? 0 : value;
    }

    public String getLlmChatUrl() {
        return llmChatUrl;
    }

    public String getLlmEmbeddingsUrl() {
        return llmEmbeddingsUrl;
    }
}
