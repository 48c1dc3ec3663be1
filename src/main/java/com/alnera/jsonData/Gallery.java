package com.alnera.jsonData;

/**
 * One photo gallery entry: its picture (img) and the page it links to.
 */
public class Gallery {

    private String id, shortdesc, img, link;

    public String getId() {
        return id;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
