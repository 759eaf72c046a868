/*
 * Request body for submitting an enquiry: a captcha and a data string at the top level, plus
 * nested types describing the enquiry and its products.
 */
package com.baidu.newbridge.main.enquiry.api;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EnquiryCommitParams implements KeepAttr {

    public String captcha;

    /**
     * This is held as a plain string, and submitEnquiry sets it from a string it is given, so
     * nothing here turns an EnquiryData into it.
     */
    public String data;

    public static class EnquiryData implements KeepAttr {
        public String contact;
        public String phone;
        /**
         * The Gson annotations map fields to snake-case JSON names such as end_date.
         */
        @SerializedName("end_date")
        public String endDate;
        public String type;
        @SerializedName("allow_distribute")
        public String allowDistribute;
        public String fromSource = "android";
        public List<EnquiryDataProducts> products = new ArrayList<>();
        @SerializedName("appendix_id")
        public List<String> appendixId = new ArrayList<>();
    }

    public static class EnquiryDataProducts implements KeepAttr {
        public String name;
        public String number;
        public String unit;
        public String category;
    }

}
