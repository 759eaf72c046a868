package com.baidu.newbridge.utils.data.save;

/**
 * One way of storing a data object, one object per class (and key).
 */
public abstract class BaseSaveType {
    public SaveKey key;

    public void setKey(SaveKey key) {
        this.key = key;
    }

    /**
     * The name an object of this class is stored under.
     */
    public String name(Class clazz) {
        return key == null ? clazz.getName() : clazz.getName() + "_" + key.getKey();
    }

    public abstract Object get(Class clazz);

    public abstract void save(Class clazz, Object data);

    public abstract void clear(Class clazz);
}
