/*
 * Holds one selectable spec as id, name and price strings, set together by the constructor and
 * readable or replaceable afterwards.
 */
package com.zennoria.yzjapplication.bean;

public class Specs_Sel_Bean {
    private String name;
    private String price;
    private String id;

    /**
     * Arguments run id, name, price; since all three are strings, a call with them swapped still
     * compiles.
     */
    public Specs_Sel_Bean(String id, String name, String price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
