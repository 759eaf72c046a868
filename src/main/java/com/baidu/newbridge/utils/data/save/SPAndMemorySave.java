package com.baidu.newbridge.utils.data.save;

import java.util.HashMap;

/**
 * Stored in shared preferences and kept in memory, so repeated reads return the same object.
 */
public class SPAndMemorySave extends SPCacheSave {
    public HashMap<String, Object> memory = new HashMap<>();

    @Override
    public Object get(Class clazz) {
        String name = name(clazz);
        if (!memory.containsKey(name)) {
            memory.put(name, super.get(clazz));
        }
        return memory.get(name);
    }

    @Override
    public void save(Class clazz, Object data) {
        memory.put(name(clazz), data);
        super.save(clazz, data);
    }

    @Override
    public void clear(Class clazz) {
        memory.remove(name(clazz));
        super.clear(clazz);
    }
}
