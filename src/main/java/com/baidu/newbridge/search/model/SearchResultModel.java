/*
 * Holds one page of search results as mapped from JSON by Gson, with nested static classes for
 * company entries, products, suggestions, filters, locations and tags. Gson fills fields by their
 * names, or by the key in @SerializedName where one is given. Transient fields are skipped by Gson
 * and left for display code to fill. getAllProductList is where data is merged: it joins the plain
 * products, the generalised-query products and one synthetic suggestion row into a single list.
 * Two nested getters show a store name in place of the stored name, and SearchTags sorts by a
 * fixed rank derived from its type.
 */
package com.baidu.newbridge.search.model;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查询列表实体类
 */

public class SearchResultModel implements KeepAttr {

    private int dispNum;
    /**
     * Company entries. Each one may carry its own product list in prodList, separate from the
     * page-level productList.
     */
    private List<SearchEntList> entList;
    /**
     * LinkedHashMap iterates in insertion order, so the filter groups keep the order in which they
     * were put in. Each key maps to a list of strings.
     */
    private LinkedHashMap<String, List<String>> filter;
    private SearchFilterCtrl filterCtrl;

    private LinkedHashMap<String, String> filterNames;
    private String fromType;
    /**
     * Products for a generalised query. getAllProductList appends them after productList.
     */
    private Generalised generalised;
    private String hasProtected;
    private String helloWord;
    private SearchLocation location;
    private int pageNum;
    /**
     * Plain products only. getProductList returns this list as is, while getAllProductList merges
     * it with the generalised products and the suggestion row.
     */
    private List<SearchProductList> productList;

    private String query;
    private int queryChange;
    private String queryCorrect;
    private List<String> querySeg;
    private String resType;
    private List<String> showSpSelect;
    private int size;
    /**
     * Source of the single suggestion row that getAllProductList inserts. Its index picks where
     * that row goes.
     */
    private SearchSuggest suggest;
    /**
     * Second suggestion shape, holding word items. getAllProductList does not read it.
     */
    private SearchSuggestV2 suggestV2;
    private String timeSign;
    private String qWord;

    /**
     * 获取所有推荐数据 包含联想词等
     */
    public List<SearchProductList> getAllProductList() {
        // Builds a new list on every call, so callers can reorder or extend it without changing
        // productList or the generalised list. The elements are the same objects, not copies.
        List<SearchProductList> allList = new ArrayList<>();
        if (productList != null) {
            allList.addAll(productList);
        }
        // Generalised products go after the plain ones, and each group keeps its own order.
        if (generalised != null && generalised.getProductList() != null) {
            allList.addAll(generalised.getProductList());
        }
        // The suggestion row is added only when suggest is present and its list has at least one
        // entry. A null or empty list adds nothing.
        if (suggest != null && !ListUtil.isEmpty(SearchSuggest.extractList(suggest))) {
            SearchProductList searchProductList = new SearchProductList();

            // Show type 2 marks the row as a suggestion block rather than a real product. All
            // product fields stay unset, so rendering code must check osShowType before reading
            // them.
            searchProductList.setOsShowType(2);
            searchProductList.setOsSuggest(SearchSuggest.extractList(suggest));
            // Only the type "relate" gets the related-search title. Any other type, including
            // null, gets the refined-recommendation title.
            if ("relate".equals(SearchSuggest.extractType(suggest))) {
                searchProductList.setOsSuggestTitle("相关搜索");
            } else {
                searchProductList.setOsSuggestTitle("细选推荐");
            }
            searchProductList.setOsSuggestType(SearchSuggest.extractType(suggest));

            // Caps the requested position at the list end, so a large index appends instead of
            // throwing. With 3 products and index 5, the row lands at position 3 (last). With
            // index 1, it lands between the first and second product.
            allList.add(Math.min(allList.size(), suggest.getIndex()), searchProductList);
        }
        return allList;
    }

    public int getDispNum() {
        return dispNum;
    }

    public List<SearchEntList> getEntList() {
        return entList;
    }

    public LinkedHashMap<String, List<String>> getFilter() {
        return filter;
    }

    public SearchFilterCtrl getFilterCtrl() {
        return filterCtrl;
    }

    public LinkedHashMap<String, String> getFilterNames() {
        return filterNames;
    }

    public String getFromType() {
        return fromType;
    }

    public Generalised getGeneralised() {
        return generalised;
    }

    public String getHasProtected() {
        return hasProtected;
    }

    public String getHelloWord() {
        return helloWord;
    }

    public SearchLocation getLocation() {
        return location;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<SearchProductList> getProductList() {
        return productList;
    }

    public String getQuery() {
        return query;
    }

    public int getQueryChange() {
        return queryChange;
    }

    public String getQueryCorrect() {
        return queryCorrect;
    }

    public List<String> getQuerySeg() {
        return querySeg;
    }

    public String getResType() {
        return resType;
    }

    public List<String> getShowSpSelect() {
        return showSpSelect;
    }

    public int getSize() {
        return size;
    }

    public SearchSuggest getSuggest() {
        return suggest;
    }

    public SearchSuggestV2 getSuggestV2() {
        return suggestV2;
    }

    public String getTimeSign() {
        return timeSign;
    }

    public String getqWord() {
        return qWord;
    }

    public void setDispNum(int dispNum) {
        this.dispNum = dispNum;
    }

    public void setEntList(List<SearchEntList> entList) {
        this.entList = entList;
    }

    public void setFilter(LinkedHashMap<String, List<String>> filter) {
        this.filter = filter;
    }

    public void setFilterCtrl(SearchFilterCtrl filterCtrl) {
        this.filterCtrl = filterCtrl;
    }

    public void setFilterNames(LinkedHashMap<String, String> filterNames) {
        this.filterNames = filterNames;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setGeneralised(Generalised generalised) {
        this.generalised = generalised;
    }

    public void setHasProtected(String hasProtected) {
        this.hasProtected = hasProtected;
    }

    public void setHelloWord(String helloWord) {
        this.helloWord = helloWord;
    }

    public void setLocation(SearchLocation location) {
        this.location = location;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setProductList(List<SearchProductList> productList) {
        this.productList = productList;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryChange(int queryChange) {
        this.queryChange = queryChange;
    }

    public void setQueryCorrect(String queryCorrect) {
        this.queryCorrect = queryCorrect;
    }

    public void setQuerySeg(List<String> querySeg) {
        this.querySeg = querySeg;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setShowSpSelect(List<String> showSpSelect) {
        this.showSpSelect = showSpSelect;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSuggest(SearchSuggest suggest) {
        this.suggest = suggest;
    }

    public void setSuggestV2(SearchSuggestV2 suggestV2) {
        this.suggestV2 = suggestV2;
    }

    public void setTimeSign(String timeSign) {
        this.timeSign = timeSign;
    }

    public void setqWord(String qWord) {
        this.qWord = qWord;
    }

    /**
     * One suggested word inside SearchSuggestV2.end.
     */
    public static class SearchSuggestV2Item implements KeepAttr {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public static class SearchSuggestV2 implements KeepAttr {
        private List<SearchSuggestV2Item> end;

        public List<SearchSuggestV2Item> getEnd() {
            return end;
        }

        public void setEnd(List<SearchSuggestV2Item> end) {
            this.end = end;
        }
    }

    /**
     * A name paired with an id string, attached to a company entry through SearchEntList.mpObj.
     */
    public static class SearchMpObj implements KeepAttr {
        private String name;
        private String xzhid;

        public String getName() {
            return name;
        }

        public String getXzhid() {
            return xzhid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setXzhid(String xzhid) {
            this.xzhid = xzhid;
        }
    }

    /**
     * Name/value pair. It is used both as the single describe of a company entry and as each
     * element of that entry's meta list.
     */
    public static class SearchDescribe implements KeepAttr {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One company entry in entList. Besides its parsed fields, it carries two transient builders
     * that display code fills with styled text.
     */
    public static class SearchEntList implements KeepAttr {
        private String address;
        private String cpaDuration;
        private int cpaMember;
        private SearchDescribe describe;
        private String from;
        private int index;
        private int isJump;
        private String jumpUrl;
        private List<SearchDescribe> meta;
        private SearchMpObj mpObj;
        private String title;
        /**
         * Products shown under this company. This list is not merged by getAllProductList.
         */
        private List<SearchProductList> prodList;

        /**
         * Transient, so Gson neither reads nor writes it. It stays null until display code sets it
         * and is lost when the object is serialized and read back.
         */
        private transient SpannableStringBuilder osNameSp;// 获取公司名称特殊展示
        /**
         * Also transient. It holds the combined styled text that display code builds for the
         * entry.
         */
        private transient SpannableStringBuilder osContent;//拼接之后的内容

        /**
         * The annotation maps the JSON key spot_type onto this field. The Java name can change,
         * but the annotation string must match the payload.
         */
        @SerializedName("spot_type")
        private int spotType;
        private List<String> verifyList;//验证信息
        @SerializedName("senior_type")
        private int seniorType;//高级认证类型
        /**
         * Plain JSON field mapped by its own name. It is kept as a String here, while
         * SearchTipModel keeps a value of the same meaning as an int.
         */
        private String seniorRealType;//高级认证真实类型
        /**
         * 是否是店铺
         */
        @SerializedName("store_type")
        private int storeType;
        /**
         * 店铺名字
         */
        @SerializedName("store_name")
        private String storeName;

        public String getAddress() {
            return address;
        }

        public String getCpaDuration() {
            return cpaDuration;
        }

        public int getCpaMember() {
            return cpaMember;
        }

        public SearchDescribe getDescribe() {
            return describe;
        }

        public String getFrom() {
            return from;
        }

        public int getIndex() {
            return index;
        }

        public int getIsJump() {
            return isJump;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<SearchDescribe> getMeta() {
            return meta;
        }

        public SearchMpObj getMpObj() {
            return mpObj;
        }

        public SpannableStringBuilder getOsContent() {
            return osContent;
        }

        public SpannableStringBuilder getOsNameSp() {
            return osNameSp;
        }

        public List<SearchProductList> getProdList() {
            return prodList;
        }

        public String getSeniorRealType() {
            return seniorRealType;
        }

        public int getSeniorType() {
            return seniorType;
        }

        public int getSpotType() {
            return spotType;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getStoreType() {
            return storeType;
        }

        /**
         * Returns storeName instead of title only when storeType is exactly 1 and storeName is
         * non-empty. For example, storeType 1 with an empty storeName still returns title. For a
         * store entry, setTitle does not change what this returns.
         */
        public String getTitle() {
            if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
                return  storeName;
            }
            return title;
        }

        public List<String> getVerifyList() {
            return verifyList;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCpaDuration(String cpaDuration) {
            this.cpaDuration = cpaDuration;
        }

        public void setCpaMember(int cpaMember) {
            this.cpaMember = cpaMember;
        }

        public void setDescribe(SearchDescribe describe) {
            this.describe = describe;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIsJump(int isJump) {
            this.isJump = isJump;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMeta(List<SearchDescribe> meta) {
            this.meta = meta;
        }

        public void setMpObj(SearchMpObj mpObj) {
            this.mpObj = mpObj;
        }

        public void setOsContent(SpannableStringBuilder osContent) {
            this.osContent = osContent;
        }

        public void setOsNameSp(SpannableStringBuilder osNameSp) {
            this.osNameSp = osNameSp;
        }

        public void setProdList(List<SearchProductList> prodList) {
            this.prodList = prodList;
        }

        public void setSeniorRealType(String seniorRealType) {
            this.seniorRealType = seniorRealType;
        }

        public void setSeniorType(int seniorType) {
            this.seniorType = seniorType;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVerifyList(List<String> verifyList) {
            this.verifyList = verifyList;
        }
    }

    /**
     * Products found for a broadened query, together with that query string. Only productList is
     * used by getAllProductList.
     */
    public static class Generalised implements KeepAttr {
        private List<SearchProductList> productList;
        private String query;

        public List<SearchProductList> getProductList() {
            return productList;
        }

        public String getQuery() {
            return query;
        }

        public void setProductList(List<SearchProductList> productList) {
            this.productList = productList;
        }

        public void setQuery(String query) {
            this.query = query;
        }
    }

    /**
     * Two ordered string maps, hot and province. LinkedHashMap keeps them in the order their
     * entries were added.
     */
    public static class SearchLocation implements KeepAttr {
        private LinkedHashMap<String, String> hot;
        private LinkedHashMap<String, String> province;

        public LinkedHashMap<String, String> getHot() {
            return hot;
        }

        public LinkedHashMap<String, String> getProvince() {
            return province;
        }

        public void setHot(LinkedHashMap<String, String> hot) {
            this.hot = hot;
        }

        public void setProvince(LinkedHashMap<String, String> province) {
            this.province = province;
        }
    }

    /**
     * Suggestion block. list holds the words that go into the synthetic row, type chooses the row
     * title, and index is the requested insert position in getAllProductList. end is not read in
     * this class.
     */
    public static class SearchSuggest implements KeepAttr {
        private List<String> end;
        /**
         * Requested position of the suggestion row. A value larger than the merged product count
         * is capped to the end.
         */
        private int index;
        private List<String> list;
        private String type;//推荐还是联想

        public List<String> getEnd() {
            return end;
        }

        public int getIndex() {
            return index;
        }

        public List<String> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public void setEnd(List<String> end) {
            this.end = end;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Reads the field directly and returns it as a raw List. It dereferences instance, so a
         * null argument throws NullPointerException, which is why getAllProductList checks suggest
         * before calling it.
         */
        public static List extractList(SearchSuggest instance) {
            return instance.list;
        }

        /**
         * Reads type the same direct way, with the same need for a non-null instance.
         * getAllProductList calls it twice per build: once to choose the title and once to copy
         * the type.
         */
        public static String extractType(SearchSuggest instance) {
            return instance.type;
        }
    }

    public static class SearchFilterCtrlItem implements KeepAttr {
        private int required;
        private String type;

        public int getRequired() {
            return required;
        }

        public String getType() {
            return type;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class SearchFilterCtrl implements KeepAttr {
        /**
         * The JSON key for this object is a single underscore. The field can be renamed freely,
         * but the annotation must stay "_".
         */
        @SerializedName("_")
        private SearchFilterCtrlItem item;

        public SearchFilterCtrlItem getItem() {
            return item;
        }

        public void setItem(SearchFilterCtrlItem item) {
            this.item = item;
        }
    }

    /**
     * A tag whose sort rank comes from its type string. Comparable lets a tag list be sorted in
     * ascending rank order.
     */
    public static class SearchTags implements KeepAttr, Comparable<SearchTags>{
        /**
         * Default rank 100 places tags of an unrecognised type after the six known types, which
         * rank 1 to 6.
         */
        private int code = 100;
        private String name;
        private String type;

        /**
         * Overwrites code whenever type is one of the six known strings, so setCode or a parsed
         * code only matters for other types. For an unknown or null type, the stored value is
         * returned (100 unless set). Calling this getter therefore changes the object.
         */
        public int getCode() {
            if ("sendOutHour".equals(type)) {
                code = 1;
            } else if ("brokenCompensation".equals(type)) {
                code = 2;
            } else if ("lessCompensation".equals(type)) {
                code = 3;
            } else if ("effective".equals(type)) {
                code = 4;
            } else if ("verify_cpa_1".equals(type)) {
                code = 5;
            } else if ("verify_senior".equals(type)) {
                code = 6;
            }
            return code;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int compareTo(SearchTags other) {
            // Sorts by ascending rank. sendOutHour (1) against effective (4) gives 1 - 4 = -3, so
            // sendOutHour comes first. Any unknown type (100) sorts after all known ones, and
            // equal ranks compare as 0.
            return this.getCode() - other.getCode();
        }
    }

    /**
     * One product card. It is also reused as the synthetic suggestion row built by
     * getAllProductList. Its transient fields hold display state that Gson skips.
     */
    public static class SearchProductList implements KeepAttr {
        private int advert;
        private int allowPurchase;
        private String corrFrom;
        private String cpaDuration;
        private int cpaMember;
        private String dupId;
        private String from;
        private String fullName;
        private String fullProviderName;
        private String id;
        @SerializedName("imall_type")
        private int imallType;
        private int index;
        @SerializedName("inquiry_times")
        private String inquiryTimes;
        private int isJump;
        private int isPioneerOfPop;
        private String jumpUrl;
        private String lginfo;
        private String location;
        private int minValue;

        /**
         * getAllProductList is the only code here that sets this, and it sets 2. Parsed products
         * keep the int default of 0.
         */
        private transient int osShowType;//2代表相关搜索或细选推荐
        /**
         * osSuggestTitle, osSuggestType and osSuggest are filled only on rows whose osShowType is
         * 2.
         */
        private transient String osSuggestTitle;
        private transient String osSuggestType;
        private transient List<String> osSuggest;

        /**
         * Cache for getOsVideoTime. Because it is transient, a parsed object always starts with it
         * empty, and the first read formats videoTime.
         */
        private transient String osVideoTime;
        private transient SpannableString osShowTip;
        private transient SpannableString osFullNameSp;
        /**
         * Link to a following product, set by outside code. Because it is transient, Gson neither
         * writes it nor follows it.
         */
        private transient SearchProductList nextProduct;//下个商品

        private String pCurrency;
        private String picUrl;
        private String price;
        private String printinfo;
        private String qid;
        @SerializedName("spot_type")
        private int spotType;
        private int spotCertify;
        private List<String> verifyList;//验证信息
        private String seniorRealType;
        @SerializedName("senior_type")
        private int seniorType;//高级认证类型
        /**
         * Tags for this product. Since SearchTags is Comparable, a standard sort orders them by
         * the rank from getCode.
         */
        private List<SearchTags> tags;
        private String timeSign;
        private String unit;
        private String videoTime;
        /**
         * 浏览量
         */
        @SerializedName("view_times")
        private String viewTimes;
        /**
         * 店铺名字
         */
        @SerializedName("store_name")
        private String storeName;
        /**
         * 是否是店铺
         */
        @SerializedName("store_type")
        private int storeType;
        @SerializedName("show_flags")
        private String showFlags;

        public int getAdvert() {
            return advert;
        }

        public int getAllowPurchase() {
            return allowPurchase;
        }

        public String getCorrFrom() {
            return corrFrom;
        }

        public String getCpaDuration() {
            return cpaDuration;
        }

        public int getCpaMember() {
            return cpaMember;
        }

        public String getDupId() {
            return dupId;
        }

        public String getFrom() {
            return from;
        }

        public String getFullName() {
            return fullName;
        }

        /**
         * Same rule as SearchEntList.getTitle: storeName replaces fullProviderName only when
         * storeType is 1 and storeName is non-empty.
         */
        public String getFullProviderName() {
            if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
                return  storeName;
            }
            return fullProviderName;
        }

        public String getId() {
            return id;
        }

        public int getImallType() {
            return imallType;
        }

        public int getIndex() {
            return index;
        }

        public String getInquiryTimes() {
            return inquiryTimes;
        }

        public int getIsJump() {
            return isJump;
        }

        public int getIsPioneerOfPop() {
            return isPioneerOfPop;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLginfo() {
            return lginfo;
        }

        public String getLocation() {
            return location;
        }

        public int getMinValue() {
            return minValue;
        }

        public SearchProductList getNextProduct() {
            return nextProduct;
        }

        public SpannableString getOsFullNameSp() {
            return osFullNameSp;
        }

        public SpannableString getOsShowTip() {
            return osShowTip;
        }

        public int getOsShowType() {
            return osShowType;
        }

        public List<String> getOsSuggest() {
            return osSuggest;
        }

        public String getOsSuggestTitle() {
            return osSuggestTitle;
        }

        public String getOsSuggestType() {
            return osSuggestType;
        }

        public String getOsVideoTime() {
            // Computes once, then caches: videoTime is converted with NumberUtils.toLong and
            // formatted by DateUtil.formatDuration. If the formatted text is empty, the next call
            // formats again. Changing videoTime after the first call does not refresh the cache
            // unless setOsVideoTime first sets it to an empty or null string.
            if (TextUtils.isEmpty(osVideoTime)) {
                osVideoTime = DateUtil.formatDuration(NumberUtils.toLong(videoTime));
            }
            return osVideoTime;
        }

        public String getPCurrency() {
            return pCurrency;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getPrintinfo() {
            return printinfo;
        }

        public String getQid() {
            return qid;
        }

        public String getSeniorRealType() {
            return seniorRealType;
        }

        public int getSeniorType() {
            return seniorType;
        }

        public String getShowFlags() {
            return showFlags;
        }

        public int getSpotCertify() {
            return spotCertify;
        }

        public int getSpotType() {
            return spotType;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getStoreType() {
            return storeType;
        }

        public List<SearchTags> getTags() {
            return tags;
        }

        public String getTimeSign() {
            return timeSign;
        }

        public String getUnit() {
            return unit;
        }

        public List<String> getVerifyList() {
            return verifyList;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getViewTimes() {
            return viewTimes;
        }

        public void setAdvert(int advert) {
            this.advert = advert;
        }

        public void setAllowPurchase(int allowPurchase) {
            this.allowPurchase = allowPurchase;
        }

        public void setCorrFrom(String corrFrom) {
            this.corrFrom = corrFrom;
        }

        public void setCpaDuration(String cpaDuration) {
            this.cpaDuration = cpaDuration;
        }

        public void setCpaMember(int cpaMember) {
            this.cpaMember = cpaMember;
        }

        public void setDupId(String dupId) {
            this.dupId = dupId;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setFullProviderName(String fullProviderName) {
            this.fullProviderName = fullProviderName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImallType(int imallType) {
            this.imallType = imallType;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInquiryTimes(String inquiryTimes) {
            this.inquiryTimes = inquiryTimes;
        }

        public void setIsJump(int isJump) {
            this.isJump = isJump;
        }

        public void setIsPioneerOfPop(int isPioneerOfPop) {
            this.isPioneerOfPop = isPioneerOfPop;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLginfo(String lginfo) {
            this.lginfo = lginfo;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public void setNextProduct(SearchProductList nextProduct) {
            this.nextProduct = nextProduct;
        }

        public void setOsFullNameSp(SpannableString osFullNameSp) {
            this.osFullNameSp = osFullNameSp;
        }

        public void setOsShowTip(SpannableString osShowTip) {
            this.osShowTip = osShowTip;
        }

        public void setOsShowType(int osShowType) {
            this.osShowType = osShowType;
        }

        public void setOsSuggest(List<String> osSuggest) {
            this.osSuggest = osSuggest;
        }

        public void setOsSuggestTitle(String osSuggestTitle) {
            this.osSuggestTitle = osSuggestTitle;
        }

        public void setOsSuggestType(String osSuggestType) {
            this.osSuggestType = osSuggestType;
        }

        public void setOsVideoTime(String osVideoTime) {
            this.osVideoTime = osVideoTime;
        }

        public void setPCurrency(String pCurrency) {
            this.pCurrency = pCurrency;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrintinfo(String printinfo) {
            this.printinfo = printinfo;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public void setSeniorRealType(String seniorRealType) {
            this.seniorRealType = seniorRealType;
        }

        public void setSeniorType(int seniorType) {
            this.seniorType = seniorType;
        }

        public void setShowFlags(String showFlags) {
            this.showFlags = showFlags;
        }

        public void setSpotCertify(int spotCertify) {
            this.spotCertify = spotCertify;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        public void setTags(List<SearchTags> tags) {
            this.tags = tags;
        }

        public void setTimeSign(String timeSign) {
            this.timeSign = timeSign;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVerifyList(List<String> verifyList) {
            this.verifyList = verifyList;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public void setViewTimes(String viewTimes) {
            this.viewTimes = viewTimes;
        }
    }

}
