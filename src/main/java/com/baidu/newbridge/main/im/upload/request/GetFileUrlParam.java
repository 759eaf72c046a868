/*
 * Body of the file-URL request: param, built in the constructor, carries the file key, app id,
 * type code, sender and receiver ids, bduss and timeStamp.
 */
package com.baidu.newbridge.main.im.upload.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GetFileUrlParam implements KeepAttr {

    public GetGileUrl param;

    public GetFileUrlParam(){
        param=new GetGileUrl();
    }

    public static class GetGileUrl implements KeepAttr {
       public String fileKey;
       public String appId;
       public String typeCode;
       public String fromId;
       public String toId;
       public String bduss;
       public String timeStamp;
    }
}
