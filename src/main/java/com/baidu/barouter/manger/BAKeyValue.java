package com.baidu.barouter.manger;

import java.io.Serializable;

/**
 * One route parameter as JSON with the class name to rebuild it (see BAParser).
 */
public class BAKeyValue implements Serializable {
    public String key;
    public String value;
    public String valueType;
}
