package com.baidu.barouter.model;

import com.baidu.barouter.manger.BAKeyValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Route parameters in a form an Intent or Bundle can carry.
 */
public class BAParserModel implements Serializable {
    public ArrayList<BAKeyValue> keyValues = new ArrayList<>();
}
