/*
 * Holds one fish listing as five text fields, with every value, price and size included, kept as a
 * display string rather than a number. Implements Serializable so a Fish, and a shop's fish list,
 * can be written out together with its ShopInfo.
 */
package hnim.minh.admin.appmfishstore.mclass;

import java.io.Serializable;

public class Fish implements Serializable{
    /**
     * All five values are plain strings; FishModel passes prices such as "50.000đ" or "Liên hệ"
     * and a null image URL.
     */
    String fishName, fishPrice, fishSize, fishStatus, fishImage_url;

    public Fish(String fishName, String fishPrice, String fishSize, String fishStatus, String fishImage_url) {
        this.fishName = fishName;
        this.fishPrice = fishPrice;
        this.fishSize = fishSize;
        this.fishStatus = fishStatus;
        this.fishImage_url = fishImage_url;

    }

    /**
     * Leaves every field null until the setters fill it in.
     */
    public Fish() {

    }

    public String getFishName() {
        return fishName;
    }

    public void setFishName(String fishName) {
        this.fishName = fishName;
    }

    public String getFishPrice() {
        return fishPrice;
    }

    public void setFishPrice(String fishPrice) {
        this.fishPrice = fishPrice;
    }

    public String getFishSize() {
        return fishSize;
    }

    public void setFishSize(String fishSize) {
        this.fishSize = fishSize;
    }

    public String getFishStatus() {
        return fishStatus;
    }

    public void setFishStatus(String fishStatus) {
        this.fishStatus = fishStatus;
    }

    public String getFishImage_url() {
        return fishImage_url;
    }

    public void setFishImage_url(String fishImage_url) {
        this.fishImage_url = fishImage_url;
    }
}
