package com.daltavia.model.live;

import java.io.Serializable;

/**
 * A gift of the catalogue, priced in roses. effect names the effect layout that plays it
 * ("guardian_angel", "star_999", "sweethearts", "sweethearts_super"); null is a plain gift line.
 */
public class Gift implements Serializable {
    public int id;
    public String name;
    public String icon_url;
    public int price;
    public String effect;
}
