/*
 * Holds one entry of a selectable tree parsed by Gson from JSON: an id, a name, a pid string, two
 * type strings, a name_py_init string and a has_leaf flag. The select flag and the two transient
 * fields carry selection state that the caller sets on the object. Java serialization skips
 * transient fields, and so does Gson by default, so after a round trip through either one allList
 * and selectItem come back null.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressItemModel implements KeepAttr, Serializable {

    private String id;
    private String name;
    private String pid;
    private String type;
    private String leafType;
    /**
     * Defaults to false. Gson fills it only when the JSON carries a select key.
     */
    private boolean select;
    /**
     * Gson reads this from the JSON key has_leaf, not from the field name. A missing key leaves it
     * false.
     */
    @SerializedName("has_leaf")
    private boolean hasLeaf;
    /**
     * Filled from the JSON key name_py_init.
     */
    @SerializedName("name_py_init")
    private String namePyInit;
    /**
     * Because the field is transient, a deserialized copy has it null, so whoever needs it must
     * call setAllList again.
     */
    private transient List<AddressItemModel> allList;
    /**
     * Transient like allList, so it is lost on serialization and must be set again with
     * setSelectItem.
     */
    private transient AddressItemModel selectItem;

    public List<AddressItemModel> getAllList() {
        return allList;
    }

    public String getId() {
        return id;
    }

    public String getLeafType() {
        return leafType;
    }

    public String getName() {
        return name;
    }

    public String getNamePyInit() {
        return namePyInit;
    }

    public String getPid() {
        return pid;
    }

    public AddressItemModel getSelectItem() {
        return selectItem;
    }

    public String getType() {
        return type;
    }

    public boolean isHasLeaf() {
        return hasLeaf;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAllList(List<AddressItemModel> allList) {
        this.allList = allList;
    }

    public void setHasLeaf(boolean hasLeaf) {
        this.hasLeaf = hasLeaf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeafType(String leafType) {
        this.leafType = leafType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePyInit(String namePyInit) {
        this.namePyInit = namePyInit;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectItem(AddressItemModel selectItem) {
        this.selectItem = selectItem;
    }

    public void setType(String type) {
        this.type = type;
    }
}
