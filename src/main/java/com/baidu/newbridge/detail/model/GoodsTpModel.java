/*
 * Groups a name and a logo with a list of GoodsAbilitiesModel entries. The list is stored and
 * returned by reference, so changes made through getAbilities show up in this object, and it is
 * null until set.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class GoodsTpModel implements KeepAttr {

    private List<GoodsAbilitiesModel> abilities;
    private String logo;
    private String name;

    public List<GoodsAbilitiesModel> getAbilities() {
        return abilities;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setAbilities(List<GoodsAbilitiesModel> abilities) {
        this.abilities = abilities;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
