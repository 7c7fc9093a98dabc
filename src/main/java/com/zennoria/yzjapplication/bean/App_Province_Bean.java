/*
 * Four-level region tree, Privince holding City, City holding County_Town and County_Town holding
 * Street, where every level stores a name plus a pinYin String derived from it. Each class's
 * natural order compares pinYin through the shared comparePinYin, so sorting a children list, for
 * example with Collections.sort, orders it by that derived string.
 */
package com.zennoria.yzjapplication.bean;

import com.zennoria.yzjapplication.tools.PinYinUtil;

import java.util.List;

public class App_Province_Bean {
    private List<Privince> province_data;

    public List<Privince> getProvince_data() {
        return province_data;
    }

    public void setProvince_data(List<Privince> province_data) {
        this.province_data = province_data;
    }

    /**
     * Treats a null on either side as equal, returning 0; otherwise String.compareTo orders by
     * UTF-16 code unit, so "ab" against "ac" is negative because 'b' comes before 'c'.
     */
    static int comparePinYin(String a, String b) {
        if (a == null || b == null) {
            return 0;
        }
        return a.compareTo(b);
    }

    public static class City implements Comparable<City> {
        private String name;
        private List<County_Town> children;
        private String pinYin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            // Within this class pinYin is derived only here, from PinYinUtil.getSpells; a null
            // name sets pinYin to null without calling PinYinUtil.
            this.pinYin = name == null ? null : PinYinUtil.getSpells(name);
        }

        public List<County_Town> getChildren() {
            return children;
        }

        public void setChildren(List<County_Town> children) {
            this.children = children;
        }

        public String getPinYin() {
            return pinYin;
        }

        /**
         * Overrides the derived value; a later setName replaces it again, so call this after
         * setName to keep it.
         */
        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        @Override
        public int compareTo(City o) {
            // Only pinYin is compared, so two cities with equal pinYin sort as equal even if their
            // names differ.
            return comparePinYin(pinYin, o.pinYin);
        }
    }

    public static class County_Town implements Comparable<County_Town> {
        private String name;
        private List<Street> children;
        private String pinYin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            this.pinYin = name == null ? null : PinYinUtil.getSpells(name);
        }

        public List<Street> getChildren() {
            return children;
        }

        public void setChildren(List<Street> children) {
            this.children = children;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        @Override
        public int compareTo(County_Town o) {
            return comparePinYin(pinYin, o.pinYin);
        }
    }

    /**
     * Leaf level: unlike the other three classes it has no children list.
     */
    public static class Street implements Comparable<Street> {
        private String name;
        private String pinYin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            this.pinYin = name == null ? null : PinYinUtil.getSpells(name);
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        @Override
        public int compareTo(Street o) {
            return comparePinYin(pinYin, o.pinYin);
        }
    }

    /**
     * Top level of the tree and the element type of province_data.
     */
    public static class Privince implements Comparable<Privince> {
        private String name;
        private List<City> children;
        private String pinYin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            this.pinYin = name == null ? null : PinYinUtil.getSpells(name);
        }

        public List<City> getChildren() {
            return children;
        }

        public void setChildren(List<City> children) {
            this.children = children;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        @Override
        public int compareTo(Privince o) {
            return comparePinYin(pinYin, o.pinYin);
        }
    }
}
