/*
 * Body of the upload-token request: param, built in the constructor, carries file name, sender and
 * receiver ids, and a mode defaulting to 0.
 */
package com.baidu.newbridge.main.im.upload.request;

import com.baidu.newbridge.net.BaseParam;
import com.baidu.newbridge.utils.KeepAttr;

public class UploadFileParam implements KeepAttr {

   public UploadParam param;

   public  UploadFileParam(){
       param=new UploadParam();
   }

   public static class UploadParam extends BaseParam{
       public  String fileName;
       public String fromId;
       public String toId;
       public int mode=0;
   }


}
